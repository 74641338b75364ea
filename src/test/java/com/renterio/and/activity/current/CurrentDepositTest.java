package com.renterio.and.activity.current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.renterio.p2p.R;

import com.renterio.and.Driver;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.WebViewPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** The current deposit: its tab, introduction and authorisation, transfer in, holdings, transfer out and records. */
@RunWith(RobolectricTestRunner.class)
public class CurrentDepositTest {

	@Before
	public void server() {
		Driver.startServer();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	private static double holding() {
		return PlatformServer.user(PlatformServer.SEED_PHONE).getDoubleValue("xAmount");
	}

	@Test
	public void aNewInvestorSeesTheProductAndAuthorisesAutomaticInvestingFromItsIntroduction() {
		Driver d = new Driver().home().login(PlatformServer.SELLER_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn3);
		assertShows(d, "复合年利率(%) | 6.72 | 万元日收益(元)： | 1.7808");
		assertShows(d, "可转金额(元) | 50000.00 | 参与人数(人) | 1");
		// the tab's own button asks for the authorisation; the escrow leaves it undone
		d.click(R.id.btn_2).click("立即开通").finishWebPage();
		assertShows(d, "支付未完成");
		d.click("确定").top(HomeActivity.class);
		d.click(R.id.btn_1).top(CurrentIntroducelPage.class);
		d.click(R.id.current_introduce_rdio_2);
		assertShows(d, "已加入： | 1人 | 累计投资(元)： | 10000.00");
		PlatformServer.setEscrowPaid(true);
		d.click(R.id.to_enter_list).click("立即开通").top(WebViewPage.class);
		d.finishWebPage();
		assertShows(d, "自动投资授权成功");
		assertEquals(true, PlatformServer.user(PlatformServer.SELLER_PHONE).getBooleanValue("hasOpenProjectXAct"));
		d.click("确定").pause(600).click(R.id.to_enter_list).top(CurrentInputAmountPage.class);
		assertShows(d, "可用余额： | 10,000.00元");
		d.type(R.id.input_amount_edit, "20000").click(R.id.btn_enter);
		assertShows(d, "账户余额不足");
	}

	@Test
	public void aTransferInEndsOnTheSuccessPageAndThenTheHoldings() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn3).click(R.id.btn_2).top(CurrentInputAmountPage.class);
		assertShows(d, "今日可转入(元)： | 40,000.00");
		d.type(R.id.input_amount_edit, "1000").click(R.id.btn_enter);
		assertShows(d, "金额：1000元");
		d.click("确认转入").top(CurrentEnterSuccessPage.class);
		assertShows(d, "转入成功！ | 明日即可查看今日收益");
		assertEquals(11000, holding(), 0);
		d.click(R.id.tv_current_assert).top(CurrentHost.class);
		assertShows(d, "活期资产(元) | 11,000.00");
	}

	@Test
	public void theTransferInPageRefusesWhatTheDepositCannotTake() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn3).click(R.id.btn_2);
		d.click(R.id.btn_enter);
		assertEquals("请输入转入金额", d.toast());
		d.type(R.id.input_amount_edit, "50").pause(600).click(R.id.btn_enter);
		assertEquals("转入金额100.00元起", d.toast());
		d.type(R.id.input_amount_edit, "45000").pause(600).click(R.id.btn_enter);
		assertEquals("最高转入40,000.00元", d.toast());
		d.type(R.id.input_amount_edit, ".").pause(600).click(R.id.btn_enter);
		assertEquals("请输入转入金额", d.toast());
		// the balance (50000) is more than the room left (40000): all the room is filled in
		d.click(R.id.all_enter_btn);
		assertShows(d, "| 40000.00 |");
		assertEquals(10000, holding(), 0);
	}

	@Test
	public void theSuccessPageCountsTheDaysTransfersAndTheSixthIsRefused() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn4).click("老虎活期").top(CurrentHost.class);
		for (int n = 1; n <= 6; n++) {
			d.click(R.id.btn_in).type(R.id.input_amount_edit, "100").click(R.id.btn_enter).click("确认转入");
			d.top(CurrentEnterSuccessPage.class);
			if (n == 3) {
				assertShows(d, "您今日可转入次数还剩  2 次");
			} else if (n < 3) {
				assertTrue(d.describe(), !d.shows("可转入次数"));
			}
			if (n < 6) {
				d.click(R.id.tv_current_assert).top(CurrentHost.class);
			}
		}
		assertShows(d, "转入失败！ | 今日转入次数已用完");
		assertEquals(10500, holding(), 0);
	}

	@Test
	public void theHoldingsTransferOutAndTheRecords() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn4).click("老虎活期").top(CurrentHost.class);
		assertShows(d, "昨日收益(元) | 1.78 | 活期资产(元) | 10,000.00 | 万元日收益(元) | 1.7808 | 累计收益(元) | 16.02");
		d.click(R.id.btn_out).top(CurrentInputAmountOutPage.class);
		assertShows(d, "今日可转出余额(元)： | 10,000.00");
		d.type(R.id.input_amount_edit, "50000");
		assertEquals("转出金额大于今日可转出余额", d.toast());
		assertEquals("", ((EditText) d.view(R.id.input_amount_edit)).getText().toString());
		d.type(R.id.input_amount_edit, "5000").type(R.id.input_amount_edit, "50000");
		assertEquals("转出金额大于今日可转出余额", d.toast());
		d.type(R.id.input_amount_edit, "500").advance(1500);
		assertShows(d, "转出后30天您将损失： | 2.67");
		d.click(R.id.btn_out).click("确认转出");
		assertShows(d, "转出成功!");
		assertEquals(9500, holding(), 0);
		d.click("我知道了").top(CurrentHost.class);
		assertShows(d, "活期资产(元) | 9,500.00");
		d.click("资产匹配详情");
		assertShows(d, "经营贷 C1590 | 9,500.00");
		d.click(R.id.sub_title_left_bt).click("操作记录");
		assertShows(d, "转出 | [成功] | -500.00");
		assertShows(d, "转入 | [成功] | +10,000.00");
		d.click(R.id.operation_record_rdio_3);
		assertTrue(d.describe(), !d.shows("+10,000.00"));
		d.click(R.id.sub_title_left_bt).click("收益记录");
		assertShows(d, "近一周收益(元) | 12.46");
		String yesterday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
		assertShows(d, "收益(元) | " + yesterday + " | 1.78");
	}
}
