package com.renterio.and.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;

import app.renterio.p2p.R;

import com.renterio.and.Driver;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.WebViewPage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.PlatformServer;

/** Register: phone, SMS or voice code, login password, gesture, success page; the server holds the new user. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	private static final String PHONE = "13700137000";

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	@Before
	public void fresh() {
		PlatformServer.reset();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	@Test
	public void registersFromTheAccountTabWithAnSmsCode() {
		Driver d = new Driver().home();
		d.click(R.id.radio_btn4).click(R.id.btn_register);
		d.type(R.id.regist_mobile_et, PHONE).click(R.id.regist_verification_bt);
		assertShows(d, "获取验证码(60)");
		d.type(R.id.regist_verification_ev, PlatformServer.lastCode(PHONE)).click(R.id.regist_button);
		d.type(R.id.set_login_psw, "newuser123").click(R.id.regist_btn);
		d.top(SetGesturePsdPage.class);
		d.gesture(R.id.mGesturePassWordView, "14789").gesture(R.id.mGesturePassWordView, "14789");
		d.top(WebViewPage.class);
		assertShows(d, "成功");
		assertEquals("newuser123", PlatformServer.user(PHONE).getString("password"));
		// back from the success page: home, logged in as the new user
		d.click(R.id.sub_title_left_ll);
		d.top(HomeActivity.class);
		assertShows(d, "可用余额");
	}

	@Test
	public void aTakenPhoneAndAWrongCodeAreRefusedAndTheVoiceCodeIsAnnounced() {
		Driver d = new Driver().home();
		d.click(R.id.radio_btn4).click(R.id.btn_login).click(R.id.regist_bt);
		d.type(R.id.regist_mobile_et, PlatformServer.SEED_PHONE).click(R.id.regist_verification_bt);
		assertEquals("该手机号已注册", d.toast());
		assertNull(PlatformServer.lastCode(PlatformServer.SEED_PHONE));

		d.type(R.id.regist_mobile_et, PHONE).click(R.id.getvoice_vcode);
		assertNotNull(PlatformServer.lastCode(PHONE));
		// the voice dialog says a call will read the code out; the page closes it itself a few seconds later
		ArrayList<View> found = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "将为您播报语音验证码", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());

		d.type(R.id.regist_verification_ev, "000000").click(R.id.regist_button);
		assertEquals("验证码错误", d.toast());
		d.top(RegisterPage.class);
		d.pause(600).type(R.id.regist_verification_ev, PlatformServer.lastCode(PHONE)).click(R.id.regist_button);
		d.top(RegistNextpage.class);
		assertNull(PlatformServer.user(PHONE));
	}
}
