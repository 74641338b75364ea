package app.renterio.p2p;

import static app.renterio.p2p.Old.assertShows;
import static app.renterio.p2p.Old.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.renterio.p2p.activity.HomeActivity;
import app.renterio.p2p.activity.SubActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.Driver;
import com.view.pulltorefresh.TwoTigerPullToRefreshListView;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** The old version's home page with its project list, a project's detail with investors and plan, and investing. */
@RunWith(RobolectricTestRunner.class)
public class OldProjectTest {

	private static final String SEED = PlatformServer.SEED_PHONE;

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	@Before
	public void reset() {
		PlatformServer.reset();
	}

	/** Scrolls the home list to the row (a header comes first), as a user swipes. */
	private static Driver scrollTo(Driver d, int row) {
		TwoTigerPullToRefreshListView list = d.view(R.id.p2p_project_refresh_list);
		list.getRefreshableView().setSelection(row);
		return d.settle();
	}

	/** Opens the project (seed id) from the home list, scrolled to its row. */
	private static Driver openProject(Driver d, String id) {
		scrollTo(d, Integer.parseInt(id)).click(PlatformServer.project(id).getString("name"));
		d.top(SubActivity.class);
		return d;
	}

	@Test
	public void homeListsTheProjectsPageByPageBelowItsBanners() {
		Driver d = Old.start();
		assertShows(d, PlatformServer.project("1").getString("name"));
		d.pull(R.id.p2p_project_refresh_list, true);
		assertEquals("已加载2条数据", d.toast());
		scrollTo(d, 12);
		assertShows(d, PlatformServer.project("12").getString("name"));
		d.pull(R.id.p2p_project_refresh_list, true);
		assertEquals("没有更多数据", d.toast());
		scrollTo(d, 0);

		// the banner at the list's head opens its page
		d.tap(R.id.view_pager, 100, 100);
		d.top(SubActivity.class);
		assertTrue(d.page(), d.page().contains("新用户注册即送10000元体验金"));
	}

	@Test
	public void aProjectShowsItsDetailInvestorsAndRepaymentPlan() {
		Driver d = openProject(Old.start(), "3");
		assertEquals("项目详情", title(d));
		JSONObject p = PlatformServer.project("3");
		assertShows(d, String.format("%.2f元", p.getDoubleValue("amount") - p.getDoubleValue("completedAmount")));
		JSONObject detail = Old.api("detail2", "id=3");
		JSONArray investers = detail.getJSONArray("investers");
		assertShows(d, "（" + investers.size() + "人参与）");
		// logged out, the bar asks to log in
		assertShows(d, "立即登录");

		d.click(R.id.project_invest_record_view);
		assertEquals("参与详情", title(d));
		for (int i = 0; i < investers.size(); i++) {
			assertShows(d, investers.getJSONObject(i).getString("amount"));
		}
		// sorted by amount, the largest first
		d.click(R.id.sub_title_right_bt);
		assertTrue(d.describe(), d.describe().indexOf("38300.00") < d.describe().indexOf("10000.00"));
		d.click(R.id.sub_title_left_ll);

		d.click(R.id.project_projectRepayPlan_view);
		assertEquals("还款计划", title(d));
		for (Object o : detail.getJSONArray("projectRepayPlan")) {
			JSONObject row = (JSONObject) o;
			assertShows(d, new BigDecimal(row.getString("capital")).add(new BigDecimal(row.getString("interest"))).toPlainString());
		}
	}

	@Test
	public void investingGoesThroughTheEscrowToTheRecords() {
		Driver d = Old.login(Old.start(), SEED, PlatformServer.SEED_PASSWORD, "1235");
		openProject(d, "3").click("立即投资");
		assertEquals("确认投资", title(d));
		assertShows(d, String.format("%.2f", PlatformServer.user(SEED).getDoubleValue("avaliable")));
		d.type(R.id.to_invest_project_invest_money_et, "1000").click(R.id.to_invest_button);
		// the escrow's page: paid, it returns to the success address
		PlatformServer.setEscrowPaid(true);
		d.finishWebPage();
		assertShows(d, "投资成功");
		d.click("确认");
		d.top(HomeActivity.class);
		assertEquals("投资记录", title(d));
		Old.waitFor(d, "¥ 1000.00");
		assertEquals(49000, PlatformServer.user(SEED).getDoubleValue("avaliable"), 0.001);
		assertEquals(126000, PlatformServer.project("3").getDoubleValue("completedAmount"), 0.001);
	}

	@Test
	public void investingChecksTheAmountAndAnUnpaidEscrowBooksNothing() {
		Driver d = Old.login(Old.start(), SEED, PlatformServer.SEED_PASSWORD, "1235");
		openProject(d, "3").click("立即投资");
		d.click(R.id.to_invest_button);
		assertEquals("请输入投资金额", d.toast());
		d.type(R.id.to_invest_project_invest_money_et, "50").click(R.id.to_invest_button);
		assertShows(d, "投资金额小于最小投资额");
		d.click("修改");
		// more than the balance is cut to the balance
		d.type(R.id.to_invest_project_invest_money_et, "60000");
		assertShows(d, "已经是最大可投资金额");
		d.click("修改");
		assertEquals("50000.0", ((EditText) d.view(R.id.to_invest_project_invest_money_et)).getText().toString());
		d.type(R.id.to_invest_project_invest_money_et, "1000").click(R.id.to_invest_button);
		d.finishWebPage();
		assertTrue(d.page(), d.page().contains("支付未完成"));
		assertEquals(50000, PlatformServer.user(SEED).getDoubleValue("avaliable"), 0.001);
		assertEquals(125000, PlatformServer.project("3").getDoubleValue("completedAmount"), 0.001);
	}

	@Test
	public void aNewUserOpensTheEscrowFromAProjectAndComesBackToIt() {
		Driver.register("13700137003", "pass12345");
		Driver d = openProject(Old.login(Old.start(), "13700137003", "pass12345", "1235"), "3");
		d.click("请先开通第三方支付");
		d.finishWebPage();
		assertShows(d, "开通三方支付成功");
		d.click("确认");
		d.top(SubActivity.class);
		assertEquals("项目详情", title(d));
	}
}
