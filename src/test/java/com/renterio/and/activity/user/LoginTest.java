package com.renterio.and.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.renterio.p2p.R;

import com.renterio.and.Driver;
import com.renterio.and.RenteRioApp;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.util.StringUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** Log in by phone and password (token kept, gesture set or skipped) and log out from the settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	private static boolean hasToken() {
		return !StringUtils.isEmpty(RenteRioApp.getInstance().getCurrentUser().token);
	}

	@Test
	public void logsInWithThePasswordAndLogsOutFromTheSettings() {
		Driver d = new Driver().home();
		d.click(R.id.radio_btn4).click("登录");
		d.type(R.id.login_mobile_et, PlatformServer.SEED_PHONE).type(R.id.login_psd_et, "wrong1234").click(R.id.login_bt);
		assertEquals("登录密码错误", d.toast());
		d.top(LoginPage.class);
		assertFalse(hasToken());

		d.pause(600).type(R.id.login_psd_et, PlatformServer.SEED_PASSWORD).click(R.id.login_bt);
		d.gesture(R.id.mGesturePassWordView, "1235").gesture(R.id.mGesturePassWordView, "1235");
		d.top(HomeActivity.class);
		assertTrue(hasToken());
		// the account tab's figures come with the kept token
		assertShows(d, String.format("%,.2f", PlatformServer.user(PlatformServer.SEED_PHONE).getDoubleValue("avaliable")));

		d.click(R.id.sub_title_right_bt).click(R.id.exit_acount).click("确定");
		d.top(LoginPage.class);
		assertShows(d, PlatformServer.SEED_PHONE);
		assertFalse(hasToken());
		d.click(R.id.sub_title_left_tv);
		d.top(HomeActivity.class);
		assertShows(d, "注册");
	}

	@Test
	public void skippingTheGestureAfterLoginLogsOutAgain() {
		Driver d = new Driver().home();
		d.click(R.id.radio_btn4).click("登录");
		d.type(R.id.login_mobile_et, PlatformServer.SEED_PHONE).type(R.id.login_psd_et, PlatformServer.SEED_PASSWORD).click(R.id.login_bt);
		assertTrue(hasToken());
		d.click("跳过");
		assertShows(d, "您还未完成修改手势密码,是否放弃");
		d.click("确定");
		d.top(HomeActivity.class);
		assertFalse(hasToken());
		assertShows(d, "注册");
	}
}
