package app.renterio.p2p;

import static app.renterio.p2p.Old.assertShows;
import static app.renterio.p2p.Old.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.renterio.p2p.activity.HomeActivity;
import app.renterio.p2p.activity.LockActivity;
import app.renterio.p2p.activity.SubActivity;

import com.renterio.and.Driver;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/** The old version's user jobs: log in, register, forgotten and changed password, bind mobile, the gesture lock, an expired login. */
@RunWith(RobolectricTestRunner.class)
public class OldUserTest {

	private static final String SEED = PlatformServer.SEED_PHONE;
	private static final String PASSWORD = PlatformServer.SEED_PASSWORD;

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	@Before
	public void reset() {
		PlatformServer.reset();
	}

	/** The code the page shows beside its field, which the user types back (the old pages check it themselves). */
	private static String shownCode(Driver d) {
		return ((TextView) d.view(R.id.auth_code_tv)).getText().toString();
	}

	@Test
	public void logInLeadsToTheGestureAndTheLoggedInMenu() {
		Driver d = Old.menu(Old.start(), R.id.unlongin_rl_1);
		d.type(R.id.login_mobile_et, SEED).type(R.id.login_psd_et, PASSWORD).click(R.id.login_bt);
		assertShows(d, "登录成功,请设置手势密码");
		d.click("确定");
		assertEquals("创建启动密码", ((TextView) d.view(R.id.title_center_tv)).getText().toString());
		d.gesture(R.id.mGesturePassWordView, "1235").gesture(R.id.mGesturePassWordView, "1235");
		d.top(HomeActivity.class);
		assertEquals("设置成功", d.toast());
		d.click(R.id.main_title_left_bt);
		assertShows(d, PlatformServer.user(SEED).getString("name"));
		assertShows(d, "投资记录");
	}

	@Test
	public void logInRefusesMissingFieldsAndAWrongPassword() {
		Driver d = Old.menu(Old.start(), R.id.unlongin_rl_1);
		d.click(R.id.login_bt);
		assertEquals("请输入用户名或手机号", d.toast());
		d.type(R.id.login_mobile_et, SEED).click(R.id.login_bt);
		assertEquals("请输入密码", d.toast());
		d.type(R.id.login_psd_et, "wrong1234").click(R.id.login_bt);
		assertShows(d, "用户名或密码不正确");
		d.click("确定");
		d.click(R.id.main_title_left_bt);
		assertFalse(d.shows("投资记录"));
	}

	@Test
	public void registerCreatesTheUserAndLogsIn() {
		Driver d = Old.menu(Old.start(), R.id.unlongin_rl_2);
		d.type(R.id.regist_username_et, "tiger_01").type(R.id.regist_mobile_et, "13700137000").click(R.id.regist_verification_bt);
		assertShows(d, "验证码已发送至");
		d.type(R.id.regist_verification_ev, PlatformServer.lastCode("13700137000"));
		d.type(R.id.regist_psd_1_et, "pass12345").type(R.id.regist_psd_2_et, "pass12345").click(R.id.regist_button);
		d.click("确定");
		d.gesture(R.id.mGesturePassWordView, "1478").gesture(R.id.mGesturePassWordView, "1478");
		d.top(HomeActivity.class);
		assertEquals("pass12345", PlatformServer.user("13700137000").getString("password"));
		// a new user has no escrow account yet: home asks for one
		assertShows(d, "请先开通第三方支付");
	}

	@Test
	public void registerChecksItsFieldsAndTheServerRefusesAWrongCode() {
		Driver d = Old.menu(Old.start(), R.id.unlongin_rl_2);
		d.type(R.id.regist_username_et, "tiger").type(R.id.regist_mobile_et, "13700137000").click(R.id.regist_button);
		assertEquals("请用字母、数字、下划线,至少6个字符", d.toast());
		d.type(R.id.regist_username_et, "tiger_01").type(R.id.regist_verification_ev, "000000")
				.type(R.id.regist_psd_1_et, "pass12345").type(R.id.regist_psd_2_et, "pass54321").click(R.id.regist_button);
		assertEquals("两次密码不一致", d.toast());
		d.click(R.id.regist_verification_bt);
		String code = PlatformServer.lastCode("13700137000");
		d.type(R.id.regist_verification_ev, code.equals("000000") ? "111111" : "000000").type(R.id.regist_psd_2_et, "pass12345");
		d.click(R.id.regist_button);
		assertTrue(ShadowToast.showedToast("验证码不正确"));
		assertEquals("注册失败", d.toast());
		assertNull(PlatformServer.user("13700137000"));
		// taken by the seeded investor
		d.type(R.id.regist_mobile_et, SEED).click(R.id.regist_button);
		assertTrue(ShadowToast.showedToast("手机号已存在"));
	}

	@Test
	public void aForgottenPasswordIsResetWithTheSmsCode() {
		Driver d = Old.menu(Old.start(), R.id.unlongin_rl_1).click(R.id.find_password_bt);
		assertEquals("找回密码", title(d));
		d.type(R.id.find_psd_mobile_et, SEED).click(R.id.find_psd_verification_bt);
		d.type(R.id.find_psd_verification_ev, PlatformServer.lastCode(SEED));
		d.type(R.id.find_psd_psd_1_et, "newpass123").type(R.id.find_psd_psd_2_et, "newpass123").click(R.id.find_psd_button);
		assertEquals("newpass123", PlatformServer.user(SEED).getString("password"));
		// the page logs in with the new password
		assertShows(d, "找回成功,请设置手势密码");
		d.click("确定");
		d.gesture(R.id.mGesturePassWordView, "1235").gesture(R.id.mGesturePassWordView, "1235");
		d.top(HomeActivity.class);
		d.click(R.id.main_title_left_bt);
		assertShows(d, "投资记录");
	}

	@Test
	public void changePasswordTakesTheOldOneAndTheShownCode() {
		Driver d = Old.login(Old.start(), SEED, PASSWORD, "1235");
		Old.menu(d, R.id.longining_rl_6).click("修改登录密码");
		assertEquals("修改密码", title(d));
		d.type(R.id.modify_login_psd_psd_old_et, PASSWORD).type(R.id.modify_login_psd_psd_1_et, "newpass123")
				.type(R.id.modify_login_psd_psd_2_et, "newpass123").type(R.id.modify_login_auth_et, shownCode(d));
		d.click(R.id.modify_login_psd_bt);
		assertShows(d, "修改成功");
		d.click("我知道了");
		d.top(HomeActivity.class);
		assertEquals("newpass123", PlatformServer.user(SEED).getString("password"));
	}

	@Test
	public void changePasswordRefusesAShortNewOneAWrongCodeAndAWrongOldPassword() {
		Driver d = Old.login(Old.start(), SEED, PASSWORD, "1235");
		Old.menu(d, R.id.longining_rl_6).click("修改登录密码");
		String code = shownCode(d);
		d.type(R.id.modify_login_psd_psd_old_et, PASSWORD).type(R.id.modify_login_psd_psd_1_et, "new1")
				.type(R.id.modify_login_psd_psd_2_et, "new1").type(R.id.modify_login_auth_et, code);
		d.click(R.id.modify_login_psd_bt);
		assertTrue(d.toast(), d.toast().startsWith("密码只能为 8 - 32 位"));
		assertEquals(PASSWORD, PlatformServer.user(SEED).getString("password"));
		d.type(R.id.modify_login_psd_psd_old_et, "wrong1234").type(R.id.modify_login_psd_psd_1_et, "newpass123")
				.type(R.id.modify_login_psd_psd_2_et, "newpass123").type(R.id.modify_login_auth_et, code.equals("0000") ? "1111" : "0000");
		d.click(R.id.modify_login_psd_bt);
		assertShows(d, "验证码错误");
		d.click("我知道了").type(R.id.modify_login_auth_et, code).click(R.id.modify_login_psd_bt);
		assertShows(d, "修改失败,请联系客服");
		assertEquals(PASSWORD, PlatformServer.user(SEED).getString("password"));
	}

	@Test
	public void bindMobileMovesTheAccountToTheNewPhone() {
		Driver d = Old.login(Old.start(), SEED, PASSWORD, "1235");
		Old.menu(d, R.id.longining_rl_6).click("绑定手机");
		assertEquals("绑定手机", title(d));
		d.type(R.id.binding_mobile_mobile_et, "13600136000").click(R.id.binding_mobile_verification_bt);
		assertShows(d, "13600136000");
		d.type(R.id.binding_mobile_verification_ev, PlatformServer.lastCode("13600136000")).type(R.id.login_psd_et, PASSWORD);
		d.click(R.id.binding_mobile_button);
		assertEquals("绑定成功", d.toast());
		d.top(HomeActivity.class);
		assertNull(PlatformServer.user(SEED));
		assertNotNull(PlatformServer.user("13600136000"));
	}

	@Test
	public void theGestureSetOnLoginUnlocksTheScreen() {
		Driver d = Old.menu(Old.start(), R.id.unlongin_rl_1);
		d.type(R.id.login_mobile_et, SEED).type(R.id.login_psd_et, PASSWORD).click(R.id.login_bt).click("确定");
		d.gesture(R.id.mGesturePassWordView, "1235").gesture(R.id.mGesturePassWordView, "1596");
		assertShows(d, "两次密码不一致，请重新输入");
		d.gesture(R.id.mGesturePassWordView, "1235").gesture(R.id.mGesturePassWordView, "1235");
		Old.menu(d, R.id.longining_rl_3);
		d.screenOff();
		d.top(LockActivity.class);
		d.gesture(R.id.mGesturePassWordView, "1596");
		assertShows(d, "密码错误，您还可以再输入4次");
		d.gesture(R.id.mGesturePassWordView, "1235");
		// back where the user was
		d.top(HomeActivity.class);
		assertEquals("我的账户", title(d));
	}

	@Test
	public void theLockScreenGivesUpAfterFiveFailuresAndSwitchesAccount() {
		Driver d = Old.login(Old.start(), SEED, PASSWORD, "1235");
		d.screenOff();
		for (int i = 0; i < 5; i++) {
			d.gesture(R.id.mGesturePassWordView, "1596");
		}
		assertShows(d, "您已连续5次输错收拾,启动密码已关闭,请重新登录");
		d.click("确定");
		// a new home opens on its login page; its home row shows the projects again
		d.top(HomeActivity.class);
		assertEquals("用户登录", title(d));
		d.click(R.id.main_title_left_bt).click("首页");
		assertShows(d, PlatformServer.project("1").getString("name"));
	}

	@Test
	public void verifyingThePasswordSetsANewGesture() {
		Driver d = Old.login(Old.start(), SEED, PASSWORD, "1235");
		Old.menu(d, R.id.longining_rl_6).click("修改手势密码");
		assertEquals("设置手势密码", title(d));
		d.type(R.id.login_mobile_et, SEED).type(R.id.login_psd_et, PASSWORD).type(R.id.modify_login_auth_et, shownCode(d));
		d.click(R.id.verify_login_psd_bt);
		assertEquals("验证成功", d.toast());
		assertEquals("设置启动密码", ((TextView) d.view(R.id.title_center_tv)).getText().toString());
		d.gesture(R.id.mGesturePassWordView, "7895").gesture(R.id.mGesturePassWordView, "7895");
		d.top(HomeActivity.class);
		d.screenOff();
		d.gesture(R.id.mGesturePassWordView, "1235");
		assertShows(d, "密码错误");
		d.gesture(R.id.mGesturePassWordView, "7895");
		d.top(HomeActivity.class);
	}

	@Test
	public void anExpiredLoginAsksToLogInAgain() {
		Driver d = Old.login(Old.start(), SEED, PASSWORD, "1235");
		// the server forgets its logins (restarted)
		PlatformServer.reset();
		Old.menu(d, R.id.longining_rl_6).click("修改登录密码");
		d.type(R.id.modify_login_psd_psd_old_et, PASSWORD).type(R.id.modify_login_psd_psd_1_et, "newpass123")
				.type(R.id.modify_login_psd_psd_2_et, "newpass123").type(R.id.modify_login_auth_et, shownCode(d));
		d.click(R.id.modify_login_psd_bt);
		assertShows(d, "登录失效,请重新登录");
		d.click("确定");
		// in a sub page the login page opens there
		d.top(SubActivity.class);
		assertEquals("用户登录", title(d));
		d.back().back();
		Old.menu(d, R.id.longining_rl_3);
		assertShows(d, "登录失效,请重新登录");
		d.click("确定");
		assertEquals("登录", title(d));
		d.click(R.id.main_title_left_bt);
		assertFalse(d.shows("投资记录"));
	}
}
