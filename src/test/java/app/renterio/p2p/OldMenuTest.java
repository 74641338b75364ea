package app.renterio.p2p;

import static app.renterio.p2p.Old.assertShows;
import static app.renterio.p2p.Old.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.renterio.p2p.activity.SubActivity;

import com.renterio.and.Driver;
import com.renterio.and.service.UpdateService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PlatformServer;

/** The old version's slide menu, logged out and logged in, and its settings page with about, feedback, the update check and logout. */
@RunWith(RobolectricTestRunner.class)
public class OldMenuTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	@Test
	public void theLoggedOutMenuOpensLoginRegisterHomeAndSettings() {
		Driver d = Old.start();
		assertShows(d, PlatformServer.project("1").getString("name"));
		d.click(R.id.main_title_left_bt);
		assertShows(d, "请登录");
		d.click("登录");
		assertEquals("用户登录", title(d));
		// the login page's title button leads on to the register page
		d.click(R.id.main_title_right_tv);
		assertEquals("注册", title(d));
		assertShows(d, "请输入用户名");
		d.click(R.id.main_title_left_bt).click("设置");
		assertEquals("设置", title(d));
		assertShows(d, "检查新版本");
		d.click(R.id.main_title_left_bt).click("首页");
		assertEquals("两只老虎", title(d));
		assertShows(d, "立即登录");
	}

	@Test
	public void theLoggedInMenuOpensTheAccountPages() {
		Driver d = Old.login(Old.start(), PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.main_title_left_bt);
		assertShows(d, PlatformServer.user(PlatformServer.SEED_PHONE).getString("name"));
		assertFalse(d.shows("请登录"));
		d.click(R.id.main_title_left_bt);
		String[][] rows = { { "投资记录", "投资记录" }, { "我的帐户", "我的账户" }, { "交易明细", "交易明细" }, { "回款计划", "回款计划" },
				{ "个人设置", "设置" }, { "首页", "两只老虎" } };
		for (String[] row : rows) {
			d.click(R.id.main_title_left_bt).click(row[0]);
			assertEquals(row[1], title(d));
			if (row[0].equals("我的帐户")) {
				assertShows(d, String.format("%.2f", PlatformServer.user(PlatformServer.SEED_PHONE).getDoubleValue("avaliable")));
			}
		}
		assertShows(d, PlatformServer.project("1").getString("name"));
	}

	@Test
	public void settingsShowTheAccountRowsOnlyWhenLoggedIn() {
		Driver d = Old.menu(Old.start(), R.id.unlongin_rl_4);
		assertFalse(d.shows("修改登录密码"));
		assertFalse(d.shows("注销"));
		Old.login(d, PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		Old.menu(d, R.id.longining_rl_6);
		for (String row : new String[] { "注销", "修改登录密码", "修改手势密码", "绑定手机", "检查新版本", "关于", "意见反馈" }) {
			assertShows(d, row);
		}
	}

	@Test
	public void aboutShowsItsPageAndGoesBack() {
		Driver d = Old.menu(Old.start(), R.id.unlongin_rl_4).click("关于");
		d.top(SubActivity.class);
		assertEquals("关于", title(d));
		assertShows(d, "平台优势");
		d.click(R.id.sub_title_left_ll);
		assertEquals("设置", title(d));
	}

	@Test
	public void feedbackReachesTheServer() {
		Driver d = Old.menu(Old.start(), R.id.unlongin_rl_4).click("意见反馈");
		d.type(R.id.feedbackProblem, "希望增加更多项目");
		assertShows(d, "8/50");
		d.click(R.id.btnSubmit);
		assertEquals("请留下您的联系方式", d.toast());
		d.type(R.id.feedbackEmail, "qq10001").click(R.id.btnSubmit);
		assertEquals("提交成功,感谢您对\n示例平台的大力支持", d.toast());
		int last = PlatformServer.feedback().size() - 1;
		assertEquals("qq10001", PlatformServer.feedback().getJSONObject(last).getString("contact"));
		assertEquals("希望增加更多项目", PlatformServer.feedback().getJSONObject(last).getString("content"));
	}

	@Test
	public void theUpdateCheckOffersTheServersVersion() {
		Driver d = Old.menu(Old.start(), R.id.unlongin_rl_4).click("检查新版本");
		assertShows(d, "已经是最新版本,版本号:1.0");
		d.click("确定");
		PlatformServer.setLatestVersion(2);
		try {
			d.click(R.id.check_app_version_rl);
			assertShows(d, "检测到有可更新版本V1.2");
			d.click("更新");
		} finally {
			PlatformServer.setLatestVersion(1);
		}
		Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
		assertEquals(PlatformServer.baseUrl() + "/download/app.apk", update.getStringExtra("downurl"));
	}

	@Test
	public void logoutClearsTheLoginAndOpensTheLoginPage() {
		Driver d = Old.login(Old.start(), PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		Old.menu(d, R.id.longining_rl_6).click("注销");
		d.click("取消");
		assertEquals("设置", title(d));
		d.click("注销").click("确认");
		assertEquals("登录", title(d));
		assertShows(d, "请输入用户名或手机号");
		d.click(R.id.main_title_left_bt);
		assertShows(d, "注册");
		assertFalse(d.shows("投资记录"));
		// the gesture went with the login: turning the screen off no longer locks
		d.click(R.id.main_title_left_bt).screenOff();
		assertEquals("登录", title(d));
	}
}
