package app.renterio.p2p;

import static app.renterio.p2p.Old.assertShows;
import static app.renterio.p2p.Old.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.renterio.p2p.activity.HomeActivity;
import app.renterio.p2p.activity.SubActivity;

import com.alibaba.fastjson.JSONArray;
import com.renterio.and.Driver;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** The old version's money jobs through the escrow's pages: opening the escrow account, recharging, withdrawing, binding a card. */
@RunWith(RobolectricTestRunner.class)
public class OldMoneyTest {

	private static final String SEED = PlatformServer.SEED_PHONE;

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	@Before
	public void reset() {
		PlatformServer.reset();
	}

	private static double available() {
		return PlatformServer.user(SEED).getDoubleValue("avaliable");
	}

	private static Driver account() {
		return Old.menu(Old.login(Old.start(), SEED, PlatformServer.SEED_PASSWORD, "1235"), R.id.longining_rl_3);
	}

	@Test
	public void aNewUserOpensTheEscrowAccount() {
		Driver.register("13700137000", "pass12345");
		Driver d = Old.menu(Old.login(Old.start(), "13700137000", "pass12345", "1235"), R.id.longining_rl_3);
		assertShows(d, "您还未开通第三方支付账户");
		d.click(R.id.open_third_pay_accountbutton);
		d.top(SubActivity.class);
		d.finishWebPage();
		assertShows(d, "开通三方支付成功");
		d.click("确认");
		// a new home opens on the account, which now shows the escrow account
		d.top(HomeActivity.class);
		assertShows(d, "lh_13700137000");
		assertFalse(d.shows("正在加载数据"));
		assertTrue(PlatformServer.user("13700137000").getBooleanValue("hasOpenThirdAct"));
		d.click(R.id.main_title_left_bt).click("首页");
		assertShows(d, PlatformServer.project("1").getString("name"));
		assertFalse(d.shows("请先开通第三方支付"));
	}

	@Test
	public void rechargeAddsToTheBalance() {
		Driver d = account().click(R.id.account_chong_zhi_bt).click("继续");
		assertEquals("充值", title(d));
		d.click(R.id.choose_bank_rl);
		Old.clickInPopup(d, "确定");
		String bank = Old.<JSONArray>api("banks", "").getJSONObject(0).getString("name");
		assertShows(d, bank);
		d.type(R.id.charge_amount_et, "500").click(R.id.charge_ok_button);
		PlatformServer.setEscrowPaid(true);
		d.finishWebPage();
		assertShows(d, "充值成功");
		d.click("确认");
		d.top(HomeActivity.class);
		assertEquals(50500, available(), 0.001);
		assertShows(d, "50500.00");
	}

	@Test
	public void rechargeNeedsABankAndAnAmountAndAnUnpaidOneBooksNothing() {
		Driver d = account().click(R.id.account_chong_zhi_bt).click("继续");
		d.type(R.id.charge_amount_et, "500").click(R.id.charge_ok_button);
		assertEquals("请先选择充值银行", d.toast());
		d.click(R.id.choose_bank_rl);
		Old.clickInPopup(d, "确定");
		d.type(R.id.charge_amount_et, "0").click(R.id.charge_ok_button);
		assertEquals("充值金额不能小于零", d.toast());
		d.type(R.id.charge_amount_et, "500").click(R.id.charge_ok_button);
		d.finishWebPage();
		assertNull(d.dialog());
		assertTrue(d.page(), d.page().contains("支付未完成"));
		assertEquals(50000, available(), 0.001);
	}

	@Test
	public void withdrawTakesTheAmountAndTheFeeToTheDefaultCard() {
		Driver d = account().click(R.id.account_withdraw_deposit_bt);
		assertEquals("提现", title(d));
		// the balance less the 2 yuan fee, and the default card
		assertShows(d, "49998.00");
		assertShows(d, "**** **** **** 5678（招商银行）");
		d.type(R.id.withdraw__money_et, "1000").click(R.id.withdraw_button);
		PlatformServer.setEscrowPaid(true);
		d.finishWebPage();
		assertShows(d, "申请提现成功");
		d.click("确认");
		assertEquals("提现成功", d.toast());
		assertEquals(48998, available(), 0.001);
	}

	@Test
	public void withdrawRefusesNothingAndTheWholeBalance() {
		Driver d = account().click(R.id.account_withdraw_deposit_bt);
		d.click(R.id.withdraw_button);
		assertEquals("提现金额不能为零", d.toast());
		// the page asks for less than the balance
		d.type(R.id.withdraw__money_et, "50000").click(R.id.withdraw_button);
		assertEquals("提现金额不能大于可用余额", d.toast());
		assertEquals("提现", title(d));
		assertEquals(50000, available(), 0.001);
	}

	@Test
	public void bindingACardAddsItToTheAccount() {
		Driver d = account().click(R.id.account_withdraw_deposit_bt);
		d.click(R.id.withdraw_add_bank_button);
		d.finishWebPage();
		assertShows(d, "绑定银行卡成功");
		d.click("确认");
		assertEquals("提现", title(d));
		assertEquals(2, PlatformServer.user(SEED).getJSONArray("cards").size());
		assertEquals(2, Old.<JSONArray>api("userBanks", "").size());
	}
}
