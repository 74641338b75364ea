package com.renterio.and.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.renterio.and.util.UpdateVersionUtil;

import java.io.File;

/**
 * Created by UpdateService's field initializer, so messages are handled on the thread that built
 * the service.
 */
class DownloadHandler extends Handler {
    final UpdateService service;

    DownloadHandler(UpdateService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // 1 and 0 match MSG_DOWNLOAD_SUCCESS and MSG_DOWNLOAD_FAILURE in UpdateService.
        switch (msg.what) {
            case 1: // 下载成功
                Intent inStall = UpdateVersionUtil.getFileIntent(new File(service.apkPath));
                // Tapping the notification now opens the install intent for the downloaded APK,
                // not the home screen.
                service.pendingIntent = PendingIntent.getActivity(service, 0, inStall, 0);
                service.notification.contentIntent = service.pendingIntent;
                // FLAG_AUTO_CANCEL removes the notification once it is tapped.
                service.notification.flags |= Notification.FLAG_AUTO_CANCEL;
                service.notification.setLatestEventInfo(service, service.appName, "下载成功，点击安装", service.pendingIntent);
                service.notificationManager.notify(service.notificationId, service.notification);
                service.stopSelf();
                break;
            case 0: // 下载失败
                service.notification.setLatestEventInfo(service, service.appName, "下载失败", service.pendingIntent);
                service.notificationManager.notify(service.notificationId, service.notification);
                break;
            default:
                service.stopSelf();
                break;
        }

    }
}
