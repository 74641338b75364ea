package com.renterio.and.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.renterio.p2p.R;

import com.renterio.and.Driver;
import com.renterio.and.RenteRioApp;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.others.AccountSetting;
import com.renterio.and.activity.others.EnsurePassword;
import com.renterio.and.util.StringUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** The gesture lock: set, changed and turned off in the settings; the lock screen, its unlock and its limit. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {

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

	@Test
	public void theGestureIsChangedAndTurnedOffFromTheAccountSettings() {
		Driver d = loggedIn();
		d.click(R.id.sub_title_right_bt).click(R.id.acount_layout).click("设置手势密码");
		d.type(R.id.input_pwd, "wrong1234").click(R.id.next_btn);
		assertEquals("登录密码错误", d.toast());
		d.top(EnsurePassword.class);
		d.type(R.id.input_pwd, PlatformServer.SEED_PASSWORD).click(R.id.next_btn);
		d.gesture(R.id.mGesturePassWordView, "7412").gesture(R.id.mGesturePassWordView, "7412");
		d.top(AccountSetting.class);
		// the lock now takes the new gesture, not the old one
		d.screenOff().top(LockActivity.class);
		d.gesture(R.id.mGesturePassWordView, "1235");
		assertShows(d, "您还可以再输入4次");
		d.pause(1200).gesture(R.id.mGesturePassWordView, "7412");
		d.top(AccountSetting.class);

		// off: the dialog's left button keeps it, the right one turns it off
		d.click(R.id.base_list_item_toggleBtn).click("取消");
		assertTrue(RenteRioApp.getInstance().gestureLock.isOpen());
		d.click(R.id.base_list_item_toggleBtn);
		assertShows(d, "确认关闭手势密码？");
		d.click("确认");
		assertFalse(RenteRioApp.getInstance().gestureLock.isOpen());
		d.screenOff().top(AccountSetting.class);
		// on again asks for the login password first
		d.click(R.id.base_list_item_toggleBtn).top(EnsurePassword.class);
	}

	@Test
	public void theLockOpensOnTheFirstResumeOfANewRunAndUnlocksWithTheGesture() {
		loggedIn();
		// a new process: the app object's in-memory flags start over, the stored user and gesture stay
		RenteRioApp.getInstance().gestureSet = false;
		RenteRioApp.getInstance().setLoggedIn(false);
		Driver d = new Driver().launch().advance(2500);
		d.top(LockActivity.class);
		assertShows(d, "欢迎您，138****8000");
		d.gesture(R.id.mGesturePassWordView, "1235");
		d.top(HomeActivity.class);
	}

	@Test
	public void fiveWrongGesturesOnTheLockLogOut() {
		Driver d = loggedIn().screenOff();
		d.top(LockActivity.class);
		String[] wrong = { "9876", "12", "3698", "7415", "1478" };
		for (int i = 0; i < 4; i++) {
			d.pause(1200).gesture(R.id.mGesturePassWordView, wrong[i]);
			assertShows(d, "密码错误，您还可以再输入" + (4 - i) + "次");
		}
		d.pause(1200).gesture(R.id.mGesturePassWordView, wrong[4]);
		assertShows(d, "您输入的错误次数过多，请用密码重新登录");
		assertTrue(StringUtils.isEmpty(RenteRioApp.getInstance().getCurrentUser().token));
		d.click("确定");
		d.top(LoginPage.class);
		assertShows(d, PlatformServer.SEED_PHONE);
	}

	@Test
	public void settingAGestureNeedsFourDotsTwiceTheSame() {
		Driver d = new Driver().home();
		d.click(R.id.radio_btn4).click("登录");
		d.type(R.id.login_mobile_et, PlatformServer.SEED_PHONE).type(R.id.login_psd_et, PlatformServer.SEED_PASSWORD).click(R.id.login_bt);
		d.gesture(R.id.mGesturePassWordView, "123");
		assertShows(d, "至少连接4个点");
		d.gesture(R.id.mGesturePassWordView, "1235");
		assertShows(d, "验证手势密码");
		for (int i = 1; i <= 5; i++) {
			d.gesture(R.id.mGesturePassWordView, "1236");
			assertShows(d, "两次密码不一致，请重新输入");
		}
		// the sixth mismatch ends the setting
		d.gesture(R.id.mGesturePassWordView, "1236");
		assertShows(d, "您输入错误次数过多");
		d.click("确认");
		d.top(HomeActivity.class);
		assertFalse(RenteRioApp.getInstance().gestureLock.isOpen());
	}
}
