package app.renterio.p2p;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.renterio.p2p.activity.HomeActivity;
import app.renterio.p2p.activity.SubActivity;

import com.renterio.and.Driver;
import com.view.pulltorefresh.TwoTigerPullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PlatformServer;

/** The older version's screens, opened from its HomeActivity against the server's older API (/app/). */
@RunWith(RobolectricTestRunner.class)
public class OldVersionTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	/** Opens a row of the slide menu. */
	private static void menu(Driver d, int row) {
		d.click(R.id.main_title_left_bt).click(row);
	}

	/** Settles until the screen shows text: some pages load after a pause on a worker thread. */
	private static void waitFor(Driver d, String text) {
		long end = System.currentTimeMillis() + 10000;
		while (!d.shows(text) && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			d.settle();
		}
		assertShows(d, text);
	}

	@Test
	public void homeActivityOpensTheOldScreens() {
		Driver d = new Driver().start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		assertShows(d, PlatformServer.project("1").getString("name"));
		assertShows(d, "立即登录");
		menu(d, R.id.unlongin_rl_2);
		assertShows(d, "请输入用户名");

		menu(d, R.id.unlongin_rl_1);
		d.type(R.id.login_mobile_et, PlatformServer.SEED_PHONE).type(R.id.login_psd_et, PlatformServer.SEED_PASSWORD);
		d.click(R.id.login_bt).click("确定");
		d.top(SubActivity.class);
		d.gesture(R.id.mGesturePassWordView, "1235").gesture(R.id.mGesturePassWordView, "1235");
		d.top(HomeActivity.class);

		menu(d, R.id.longining_rl_3);
		assertShows(d, PlatformServer.user(PlatformServer.SEED_PHONE).getString("name"));
		String balance = String.format("%.2f", PlatformServer.user(PlatformServer.SEED_PHONE).getDoubleValue("avaliable"));
		assertShows(d, balance);
		menu(d, R.id.longining_rl_2);
		waitFor(d, PlatformServer.project("3").getString("name"));
		menu(d, R.id.longining_rl_6);
		d.click("意见反馈");
		d.top(SubActivity.class);
		assertShows(d, "提交");
		d.click(R.id.sub_title_left_ll);

		menu(d, R.id.longining_rl_1);
		TwoTigerPullToRefreshListView list = d.view(R.id.p2p_project_refresh_list);
		list.getRefreshableView().setSelection(3);
		d.settle().click(PlatformServer.project("3").getString("name"));
		d.top(SubActivity.class);
		assertShows(d, "500000.00元");
		d.click("立即投资");
		assertShows(d, "账户余额");
		assertShows(d, balance);
	}
}
