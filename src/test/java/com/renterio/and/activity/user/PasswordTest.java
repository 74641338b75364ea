package com.renterio.and.activity.user;

import static org.junit.Assert.assertEquals;

import app.renterio.p2p.R;

import com.renterio.and.Driver;
import com.renterio.and.activity.others.AccountSetting;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** The login password: recovered with a code from the login page, changed from the account settings. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	private static final String PHONE = PlatformServer.SEED_PHONE;

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	@Before
	public void fresh() {
		PlatformServer.reset();
	}

	private static String serverPassword() {
		return PlatformServer.user(PHONE).getString("password");
	}

	@Test
	public void aForgottenPasswordIsResetWithTheCode() {
		Driver d = new Driver().home();
		d.click(R.id.radio_btn4).click("登录").click(R.id.find_password_bt);
		d.type(R.id.phone, PHONE).click(R.id.code_btn);
		d.type(R.id.phone_code, "000000").click(R.id.next);
		assertEquals("验证码错误", d.toast());
		d.top(FindPwdPage.class);
		d.pause(600).type(R.id.phone_code, PlatformServer.lastCode(PHONE)).click(R.id.next);
		d.type(R.id.set_psw_et, "forgot123").click(R.id.next_btn);
		assertEquals("修改密码成功", d.toast());
		d.top(LoginPage.class);
		assertEquals("forgot123", serverPassword());
	}

	@Test
	public void theLoginPasswordIsChangedFromTheAccountSettings() {
		Driver d = new Driver().home().login(PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.sub_title_right_bt).click(R.id.acount_layout).click("登录密码");
		d.type(R.id.old_pwd, "notmine12").type(R.id.new_pwd, "changed123").click(R.id.ensure_btn);
		assertEquals("原密码错误", d.toast());
		d.top(ModifyLoginPwdPage.class);
		// the page checks the new password's form itself: 8 to 15 letters and digits
		d.pause(600).type(R.id.old_pwd, PlatformServer.SEED_PASSWORD).type(R.id.new_pwd, "short1").click(R.id.ensure_btn);
		assertEquals("请输入有效密码", d.toast());
		assertEquals(PlatformServer.SEED_PASSWORD, serverPassword());
		d.pause(600).type(R.id.new_pwd, "changed123").click(R.id.ensure_btn);
		assertEquals("密码修改成功", d.toast());
		d.top(AccountSetting.class);
		assertEquals("changed123", serverPassword());
	}
}
