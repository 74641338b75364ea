package com.renterio.and.activity.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.AppConfig;
import com.renterio.and.Driver;
import com.renterio.and.activity.WebViewPage;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import server.PlatformServer;

/** The more page: account settings, about, common questions, service contact, feedback and sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class MorePageTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	/** Logs the seed user in and opens the more page from the account tab's title bar. */
	private static Driver morePage() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn4).click(R.id.sub_title_right_bt);
		d.top(MorePage.class);
		return d;
	}

	private static String loaded(Driver d) {
		return shadowOf((android.webkit.WebView) d.top(WebViewPage.class).findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void moreShowsTheAccountAndOpensSettingsAboutAndQuestions() {
		Driver d = morePage();
		JSONObject user = PlatformServer.user(PlatformServer.SEED_PHONE);
		assertShows(d, user.getString("name"));
		assertShows(d, PlatformServer.SEED_PHONE);

		d.click(R.id.acount_layout).top(AccountSetting.class);
		assertShows(d, "我的账户信息");
		assertShows(d, user.getString("name"));
		assertShows(d, PlatformServer.SEED_PHONE);
		d.click("姓名").top(UserNamepage.class);
		assertShows(d, "身份证号");
		d.back().back().top(MorePage.class);

		d.click("平台介绍").top(AboutPage.class);
		d.click("平台优势");
		assertEquals(AppConfig.ABOUT_TWO_URL, loaded(d));
		assertTrue(d.page(), d.page().contains("平台优势"));
		d.back().back().top(MorePage.class);

		d.click("常见问题").click("提现问题");
		assertEquals(AppConfig.PRO_CASH_URL, loaded(d));
		assertTrue(d.page(), d.page().contains("提现相关问题"));
	}

	@Test
	public void serviceIsCalledOrReachedOnQQInWorkingHours() {
		Driver d = morePage();
		d.click("如有疑问，请点击拨打客服电话");
		assertEquals(Intent.ACTION_DIAL, d.outside().getAction());
		assertEquals("tel:" + AppConfig.SERVICE_PHONE, d.outside().getDataString());

		// outside the working hours the server reports: an alert, nothing opens
		String later = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 2 * 3600 * 1000));
		PlatformServer.setServiceHours(later + "-" + later);
		d.click("在线客服");
		assertShows(d, "工作时间：" + later + "-" + later);
		d.click("我知道了");

		// in working hours: QQ opens, or the user is told to install it
		PlatformServer.setServiceHours("00:00-23:59");
		d.click("在线客服");
		assertEquals("您的手机还未安装QQ,请先下载QQ", d.toast());
		ComponentName qq = new ComponentName("qq.example", "qq.example.Chat");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addActivityIfNotPresent(qq);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("mqqwpa");
		pm.addIntentFilterForActivity(qq, filter);
		d.click("在线客服");
		assertEquals("mqqwpa", d.outside().getData().getScheme());
		PlatformServer.setServiceHours("09:00-21:00");
	}

	@Test
	public void feedbackNeedsAContactAndIsStoredByTheServer() {
		Driver d = morePage().scrollDown(R.id.base_list).click("意见反馈");
		d.top(FeedBackPage.class);
		d.type(R.id.feedbackProblem, "希望增加更多短期项目");
		d.click(R.id.btnSubmit);
		assertEquals("请留下您的联系方式", d.toast());
		assertEquals(0, PlatformServer.feedback().size());

		d.type(R.id.feedbackEmail, "user@example.com").click(R.id.btnSubmit);
		assertEquals("留言成功，感谢您的支持", d.toast());
		d.top(MorePage.class);
		JSONObject sent = PlatformServer.feedback().getJSONObject(0);
		assertEquals(PlatformServer.SEED_PHONE, sent.getString("phone"));
		assertEquals("user@example.com", sent.getString("contact"));
		assertEquals("希望增加更多短期项目", sent.getString("content"));
	}

	@Test
	public void shareAppSharesWhatTheServerGives() throws java.io.IOException {
		Driver d = morePage();
		SocializeEntity shared = UMServiceFactory.getUMSocialService("umeng.share").getEntity();
		shared.setShareContent(null);
		d.scrollDown(R.id.base_list).click("分享app");
		try (java.io.InputStream in = new java.net.URL(AppConfig.SHARE_URL).openStream()) {
			JSONObject share = JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
			assertEquals(share.getString("content") + share.getString("url"), shared.getShareContent());
		}
	}
}
