package com.renterio.and.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import app.renterio.p2p.R;

import cn.jpush.android.api.JPushInterface;

import com.renterio.and.Driver;
import com.renterio.and.db.notice.NoticeDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import server.PlatformServer;

/** Push messages: what the push service delivers is stored, shown on the next start, or opened when tapped. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private static String push(String style, String page) {
		return "{\"type\":\"link\",\"style\":\"" + style + "\",\"target\":\"" + PlatformServer.baseUrl() + "/app2/" + page + "\"}";
	}

	@Test
	public void aPushIsStoredAndShownInTheDialogPageOnTheNextStart() {
		new Driver().home();
		JPushInterface.deliver(app(), 7, "新手福利", "新用户注册即送体验金", push("alert", "activity"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("新手福利", new NoticeDao(app()).loadAll().get(0)[2]);

		Driver d = new Driver().launch().advance(2500);
		WebView page = d.top(WebViewDialogPage.class).findViewById(R.id.wv_dialog);
		assertEquals(PlatformServer.baseUrl() + "/app2/activity", shadowOf(page).getLastLoadedUrl());
		assertTrue(d.page(), d.page().contains("体验金"));
		assertEquals(0, new NoticeDao(app()).loadAll().size());
		assertNull(notifications().getNotification(7));

		// the page's script leads to the projects tab
		d.js("_TT", "toPage", 1);
		d.top(HomeActivity.class);
		assertTrue(d.describe(), d.shows("投资项目"));
	}

	@Test
	public void tappingAPushOpensItsPage() throws PendingIntent.CanceledException {
		new Driver().home();
		JPushInterface.deliver(app(), 8, "平台公告", "平台发布了新公告", push("default", "notices"));
		Driver d = new Driver();
		notifications().getNotification(8).contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		d.started().advance(2500);
		d.top(WebViewPage.class);
		assertTrue(d.describe(), d.shows("平台公告"));
		assertTrue(d.page(), d.page().contains("新手专享项目上线"));
		assertEquals(0, new NoticeDao(app()).loadAll().size());
	}
}
