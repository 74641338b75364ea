package com.renterio.and.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.Driver;
import com.renterio.and.activity.others.MorePage;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** The web pages (WebViewPage) with their script bridge: notices, contracts, inviting friends; the system-upgrade page. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	private static Driver loggedIn() {
		return new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
	}

	private static String loaded(Driver d) {
		return shadowOf((WebView) d.top(WebViewPage.class).findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void noticesPageAndItsScriptBridge() {
		Driver d = loggedIn().click(R.id.radio_btn4).click("平台公告");
		assertShows(d, "平台公告");
		assertEquals(AppConfig.PLAT_NOTICE_URL, loaded(d));
		assertTrue(d.page(), d.page().contains("新手专享项目上线"));

		// the page's script asks for the user and gets it back in its callback
		d.js("_TT", "userInfo");
		assertTrue(loaded(d), loaded(d).startsWith("javascript:userInfoCallBack(") && loaded(d).contains(PlatformServer.SEED_PHONE));
		// a page off the platform gets no bridge and no files; back on the platform, the bridge returns
		WebView web = d.top(WebViewPage.class).findViewById(R.id.webview);
		assertFalse(web.getSettings().getAllowFileAccess());
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/news"));
		assertNull(shadowOf(web).getJavascriptInterface("_TT"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, AppConfig.PLAT_NOTICE_URL);
		d.js("_TT", "toPage", 3);
		d.top(MorePage.class);
	}

	@Test
	public void aContractPageShowsTheInvestment() {
		Driver d = loggedIn().click(R.id.radio_btn4).click("直投项目");
		String project = PlatformServer.project(PlatformServer.user(PlatformServer.SEED_PHONE).getJSONArray("investments")
				.getJSONObject(0).getString("projectId")).getString("name");
		d.click(project).click("协议");
		assertShows(d, "合同");
		assertTrue(d.page(), d.page().contains("出借人：" + PlatformServer.SEED_PHONE) && d.page().contains(project));
	}

	@Test
	public void inviteFriendsSharesWhatThePageGives() {
		Driver d = loggedIn().click(R.id.radio_btn4).click("邀请好友");
		assertTrue(d.page(), d.page().contains(PlatformServer.user(PlatformServer.SEED_PHONE).getString("inviteCode")));
		SocializeEntity shared = UMServiceFactory.getUMSocialService("umeng.share").getEntity();
		shared.setShareContent(null);
		d.js("_TT", "appShare", "邀请您一起来理财", "注册即送体验金", "http://invite.example/x", "/img/share.png");
		d.click(R.id.sub_title_right_bt);
		assertEquals("注册即送体验金http://invite.example/x", shared.getShareContent());
	}

	@Test
	public void theUpgradePageShowsWhileTheServerUpgrades() {
		Driver d = new Driver().home();
		PlatformServer.setUpgrading(true);
		try {
			d.click(R.id.radio_btn2);
			assertEquals("系统正在升级...", d.toast());
			d.top(HomeActivity.class);
			assertShows(d, "系统升级中，请稍后再来");
		} finally {
			PlatformServer.setUpgrading(false);
		}
	}
}
