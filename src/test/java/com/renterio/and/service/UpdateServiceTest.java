package com.renterio.and.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.renterio.and.AppConfig;
import com.renterio.and.Driver;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PlatformServer;

/** The update check on home and the download of the server's version through UpdateService. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	@Test
	public void aNewerVersionIsOfferedAndDownloaded() throws IOException {
		new Driver().home();
		PlatformServer.setLatestVersion(2);
		Driver d = new Driver().launch().advance(2500);
		d.top(HomeActivity.class);
		if (!d.shows("检测到新版本，是否升级？")) {
			d.click("关闭"); // the promo pop-up came last
		}
		d.click("确定").service();

		Context app = RuntimeEnvironment.getApplication();
		File apk = FileUtils.getDiskCacheFile(app, AppConfig.APK_FILE_NAME);
		try (ZipFile zip = new ZipFile(apk)) {
			String version = new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(version, version.contains("versionCode=2"));
		}
		// the server's package is not signed as the installed app: the code reports a failed download, installs nothing
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("下载失败", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		PlatformServer.setLatestVersion(1);
	}
}
