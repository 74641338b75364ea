package com.renterio.and.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import app.renterio.p2p.R;

import com.lidroid.xutils.HttpUtils;
import com.renterio.and.AppConfig;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 升级服务
 *
 */
public class UpdateService extends Service {
    /**
     * DownloadHandler and DownloadCallback use the literals 0 and 1, so keep them in step with
     * these constants.
     */
    private static final int MSG_DOWNLOAD_FAILURE = 0;
    private static final int MSG_DOWNLOAD_SUCCESS = 1;
    /**
     * 工作主线程
     */
    final Handler handler = new DownloadHandler(this);
    Intent homeIntent;
    // 通知ID
    int notificationId = 0;
    // 应用名称
    String appName;
    // 下载地址
    private static String downloadUrl;
    // 通知相关
    RemoteViews notificationView;
    NotificationManager notificationManager;
    Notification notification;
    PendingIntent pendingIntent;
    // 文件存储
    String apkPath;

    long lastUpdateTime = 0;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // intent can be null when the system restarts the service. In that case nothing is
        // downloaded.
        if (intent != null) {
            try {
                appName = intent.getStringExtra("app_name");
                downloadUrl = intent.getStringExtra("downurl");
                File apkFile = FileUtils.getDiskCacheFile(getApplicationContext(), AppConfig.APK_FILE_NAME);
                // An empty file is created ahead of the download. A failure here is only logged,
                // and the download still starts.
                if (!apkFile.exists()) {
                    try {
                        apkFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The notification and its views must exist before download2.
                // DownloadCallback.onLoading updates them on every progress call.
                showNotification();
                download2(downloadUrl, apkFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public void showNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Posted twice under the same id. The second notify, with the custom RemoteViews, replaces
        // the first.
        notification = new Notification();
        notification.icon = R.drawable.towtiger;
        notification.tickerText = "开始下载";
        homeIntent = new Intent(this, HomeActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(this, 0, homeIntent, 0);
        notification.setLatestEventInfo(this, appName, "下载：0%", pendingIntent);
        notificationManager.notify(notificationId, notification);

        notificationView = new RemoteViews(getPackageName(), R.layout.notification_item);
        notificationView.setTextViewText(R.id.notificationTitle, "正在下载");
        notificationView.setTextViewText(R.id.notificationPercent, "0%");
        // Maximum 100 matches the whole-number percentage computed in DownloadCallback.onLoading.
        notificationView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notification.contentView = notificationView;
        notification.contentIntent = pendingIntent;
        notificationManager.notify(notificationId, notification);
    }

    public void download2(String url, String path) throws Exception {
        // Stored so DownloadHandler and DownloadCallback can read the downloaded file at this
        // path.
        apkPath = path;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.download(url, path, new DownloadCallback(this));
    }


}
