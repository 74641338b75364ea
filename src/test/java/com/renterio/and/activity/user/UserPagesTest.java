package com.renterio.and.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.Driver;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.WebViewPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PlatformServer;

/** User pages that no screen opens: login with a drawn code, the gesture check, the page after registering. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	private static Intent intent(Class<?> page) {
		return new Intent(RuntimeEnvironment.getApplication(), page);
	}

	@Test
	public void loginWithTheCodeChecksTheFieldsAndTheCode() {
		Driver d = new Driver().home().start(intent(VerifyLoginPsdPage.class));
		d.click(R.id.verify_login_psd_bt);
		assertShows(d, "请输入登录帐号");
		d.click("我知道了");
		d.type(R.id.login_mobile_et, PlatformServer.SEED_PHONE).type(R.id.login_psd_et, PlatformServer.SEED_PASSWORD)
				.type(R.id.modify_login_auth_et, "x").click(R.id.verify_login_psd_bt);
		assertShows(d, "验证码错误");
		d.click("我知道了");
		String code = d.<android.widget.TextView>view(R.id.auth_code_tv).getText().toString();
		d.type(R.id.modify_login_auth_et, code).click(R.id.verify_login_psd_bt);
		d.top(VerifyLoginPsdPage.class);
	}

	@Test
	public void theGestureCheckOpensHomeOnlyForTheSetGesture() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.start(intent(GesturePsdPage.class));
		assertShows(d, "请绘制手势密码 | 忘记手势密码 | 切换账号");
		d.gesture(R.id.mGesturePassWordView, "7895");
		assertEquals("错误的密码,请重新输入!", d.toast());
		d.top(GesturePsdPage.class);
		d.gesture(R.id.mGesturePassWordView, "1235");
		d.top(HomeActivity.class);
		d.start(intent(GesturePsdPage.class)).click("切换账号");
		d.top(LoginPage.class);
	}

	@Test
	public void afterRegisteringTheEscrowAccountIsOpenedOrLeftForLater() {
		String phone = "13700137015";
		Driver.register(phone, PlatformServer.SEED_PASSWORD);
		Driver d = new Driver().home().login(phone, PlatformServer.SEED_PASSWORD, "1235");
		d.start(intent(RegistSuccesActivity.class));
		assertShows(d, "成功 | 注册成功！开通汇付天下托管账户后即可投资 | 开通托管账户 | 先去逛逛");
		d.click("先去逛逛");
		d.top(HomeActivity.class);
		d.start(intent(RegistSuccesActivity.class)).click("开通托管账户");
		d.top(WebViewPage.class);
		assertShows(d, "汇付天下托管账号");
		d.finishWebPage();
		assertShows(d, "开通成功");
		assertTrue(PlatformServer.user(phone).getBooleanValue("hasOpenThirdAct"));
	}
}
