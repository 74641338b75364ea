package com.renterio.and.activity.others;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSONObject;
import com.renterio.and.Driver;
import com.renterio.and.RenteRioApp;
import com.renterio.and.activity.WebViewPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** My account info: the settings page's header, the account settings and the real-name page, as the server holds the user. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	@Test
	public void theAccountScreensShowTheUser() {
		JSONObject user = PlatformServer.user(PlatformServer.SEED_PHONE);
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.sub_title_right_bt).top(MorePage.class);
		assertShows(d, user.getString("name") + " | " + PlatformServer.SEED_PHONE);
		d.click(R.id.acount_layout).top(AccountSetting.class);
		assertShows(d, "姓名 | " + user.getString("name") + " | 账号 | " + PlatformServer.SEED_PHONE + " | 托管账号 | lh_" + PlatformServer.SEED_PHONE);
		d.click("姓名").top(UserNamepage.class);
		assertShows(d, "姓名 | " + user.getString("name") + " | 身份证号 | 110**************4");
		// the escrow password row opens the platform's help page for this user
		d.click(R.id.sub_title_left_bt).click("托管账号密码").top(WebViewPage.class);
		assertShows(d, "找回密码攻略");
		String url = shadowOf((WebView) d.view(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("?token=" + RenteRioApp.getInstance().getCurrentUser().token));
	}
}
