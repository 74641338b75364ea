package com.renterio.and.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Message;

import app.renterio.p2p.R;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renterio.and.util.UpdateVersionUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * Receives HttpUtils download events and forwards the results to UpdateService's handler as
 * messages.
 */
class DownloadCallback extends RequestCallBack<File> {
    final UpdateService service;

    DownloadCallback(UpdateService service) {
        this.service = service;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // Code 0 is handled as a failure by DownloadHandler.
        Message msgSuccess = service.handler.obtainMessage();
        msgSuccess.what = 0; // 下载失败
        service.handler.sendMessage(msgSuccess);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        // The ratio is rounded to two decimals, then scaled to a whole percent. For example, 1500
        // of 6000 gives "0.25", which becomes 25%.
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)); // 构造方法的字符格式这里如果小数不足2位会以0补足.
        String p = df.format(current * 1.0 / total);
        service.notificationView.setTextViewText(R.id.notificationPercent,
                (int) (Float.parseFloat(p) * 100) + "%");
        service.notificationView.setProgressBar(R.id.notificationProgress, 100,
                (int) (Float.parseFloat(p) * 100), false);
        // The same id is re-posted so the changed RemoteViews appear.
        service.notificationManager.notify(service.notificationId, service.notification);

    }

    @Override
    public void onSuccess(ResponseInfo<File> response) {
        File apkFile = new File(service.apkPath);
        Message msgSuccess = service.handler.obtainMessage();
        // A downloaded APK whose signatures differ from the installed app is reported as a failure
        // and never installed.
        if (!isSignedAsInstalledApp(apkFile)) {
            msgSuccess.what = 0; // 下载失败
            service.handler.sendMessage(msgSuccess);
            return;
        }
        msgSuccess.what = 1; // 下载成功
        service.handler.sendMessage(msgSuccess);
        // Install starts right after the success message is queued. It does not wait for the
        // handler.
        UpdateVersionUtil.installApk(apkFile, service);
    }

    /**
     * True only when the archive parses, is signed, has the same package name, and has exactly the
     * installed app's set of signatures. Any exception gives false.
     */
    private boolean isSignedAsInstalledApp(File apkFile) {
        try {
            PackageManager pm = service.getPackageManager();
            // Returns null when the file cannot be parsed as a package.
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !service.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(service.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Set comparison ignores the order and duplicates of signatures.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }
}
