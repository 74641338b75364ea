package app.renterio.p2p;

import static app.renterio.p2p.Old.assertShows;
import static app.renterio.p2p.Old.title;
import static org.junit.Assert.assertEquals;

import app.renterio.p2p.activity.SubActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.Driver;
import com.view.pulltorefresh.PullToRefreshBase;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** The old version's records: investments with their repayments, transaction details, the repayment plan. */
@RunWith(RobolectricTestRunner.class)
public class OldRecordsTest {

	private static final String SEED = PlatformServer.SEED_PHONE;

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	@Before
	public void reset() {
		PlatformServer.reset();
	}

	private static String day(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
	}

	/** What a plan row shows: capital and interest due, added. */
	private static String due(JSONObject row) {
		return new BigDecimal(row.getString("capital")).add(new BigDecimal(row.getString("interest"))).toPlainString();
	}

	/** Scrolls the pull-to-refresh list with the id to its last row. */
	private static Driver toEnd(Driver d, int id) {
		android.widget.ListView list = (android.widget.ListView) d.<PullToRefreshBase<?>>view(id).getRefreshableView();
		list.setSelection(list.getCount() - 1);
		return d.settle();
	}

	@Test
	public void anInvestmentRecordOpensItsRepayments() {
		Driver d = Old.login(Old.start(), SEED, PlatformServer.SEED_PASSWORD, "1235");
		Old.menu(d, R.id.longining_rl_2);
		Old.waitFor(d, "¥ 20000.00");
		assertShows(d, "¥ 10000.00");
		JSONObject invest = Old.<JSONObject>api("investlist", "pno=1&psize=10").getJSONArray("list").getJSONObject(1);
		d.click(invest.getString("name") + invest.getString("nid"));
		d.top(SubActivity.class);
		assertEquals("投资成功", title(d));
		JSONObject detail = Old.api("investmentRepayment", "investmentId=" + invest.getString("investmentId"));
		assertShows(d, "¥" + detail.getJSONObject("investment").getString("amount") + "元");
		assertShows(d, "¥" + detail.getJSONObject("investment").getString("interest") + "元");
		for (Object o : detail.getJSONArray("repayment")) {
			assertShows(d, day(((JSONObject) o).getLongValue("oughtedTime")));
			assertShows(d, due((JSONObject) o));
		}
	}

	@Test
	public void transactionDetailsListTheAccountsTrades() {
		Driver d = Old.login(Old.start(), SEED, PlatformServer.SEED_PASSWORD, "1235");
		Old.menu(d, R.id.longining_rl_4);
		Old.waitFor(d, "元");
		toEnd(d, R.id.deal_detail_refresh_list);
		JSONArray trades = Old.<JSONObject>api("trade", "pno=1&psize=10").getJSONArray("list");
		JSONObject first = trades.getJSONObject(trades.size() - 1);
		assertEquals("汇付充值", first.getString("type"));
		assertShows(d, first.getString("amount") + "元");
		assertShows(d, "138****8000");
		d.pull(R.id.deal_detail_refresh_list, true);
		assertEquals("没有更多数据", d.toast());
	}

	@Test
	public void theRepaymentPlanShowsTheUnpaidAndTheRepaidInstallments() {
		Driver d = Old.login(Old.start(), SEED, PlatformServer.SEED_PASSWORD, "1235");
		Old.menu(d, R.id.longining_rl_5);
		Old.waitFor(d, "还款中");
		JSONObject next = Old.<JSONObject>api("repayment", "pno=1&psize=10&type=no").getJSONArray("list").getJSONObject(0);
		assertShows(d, next.getString("name") + next.getString("nid"));
		assertShows(d, day(next.getLongValue("oughtedTime")));
		assertShows(d, due(next));
		// the title button switches to the repaid ones: none are due yet
		d.click(R.id.main_title_right_tv);
		assertShows(d, "暂无记录，点击刷新");
		d.click(R.id.main_title_right_tv);
		assertShows(d, due(next));
	}

	/** A new user, logged in, who then opens the escrow account, recharges and invests 500 on the website. */
	private static void investOnTheWebsiteAfter(Driver d, int row) {
		Old.menu(d, row);
		Old.waitFor(d, "暂无记录，点击刷新");
		PlatformServer.setEscrowPaid(true);
		for (String action : new String[] { "openPayment?", "recharge?amount=1000&bankNid=CMB", "invest?projectId=3&amount=500" }) {
			String url = Old.api(action.substring(0, action.indexOf('?')), action.substring(action.indexOf('?') + 1));
			Driver.serverGet(url.substring(PlatformServer.baseUrl().length()));
		}
	}

	@Test
	public void emptyRecordsReloadTheInvestmentsWhenTapped() {
		Driver.register("13700137000", "pass12345");
		Driver d = Old.login(Old.start(), "13700137000", "pass12345", "1235");
		investOnTheWebsiteAfter(d, R.id.longining_rl_2);
		d.click("暂无记录，点击刷新");
		assertShows(d, "¥ 500.00");
	}

	@Test
	public void anEmptyPlanReloadsTheRepaymentsWhenTapped() {
		Driver.register("13700137000", "pass12345");
		Driver d = Old.login(Old.start(), "13700137000", "pass12345", "1235");
		investOnTheWebsiteAfter(d, R.id.longining_rl_5);
		d.click("暂无记录，点击刷新");
		assertShows(d, PlatformServer.project("3").getString("name"));
		assertShows(d, "还款中");
	}
}
