package com.renterio.and.activity.account.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.Driver;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.WebViewPage;
import com.yintong.pay.utils.MobileSecurePayer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** Recharging: the amount and bank checks, the escrow path and the LianLian path the bank reply picks. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	@Before
	public void fresh() {
		PlatformServer.reset();
	}

	@After
	public void unpaid() {
		MobileSecurePayer.paidForTests = false;
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	private static double available(String phone) {
		return PlatformServer.user(phone).getDoubleValue("avaliable");
	}

	@Test
	public void rechargeWithTheBoundCardThroughTheEscrow() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn4).click("充值");
		d.top(RechargePage.class);
		assertShows(d, "50,000.00");
		assertShows(d, "招商银行");
		assertShows(d, "限额:5.00万元/笔;5.00万元/天");
		d.type(R.id.charge_amount_et, "500").click(R.id.charge_ok_button);
		d.top(WebViewPage.class);
		d.finishWebPage();
		assertShows(d, "失败原因：支付未完成");
		d.click("再试一次");
		d.top(RechargePage.class);
		assertEquals(50000, available(PlatformServer.SEED_PHONE), 0.001);

		PlatformServer.setEscrowPaid(true);
		d.click(R.id.charge_ok_button).finishWebPage();
		assertShows(d, "充值成功");
		d.click("查看资产");
		d.top(HomeActivity.class);
		assertShows(d, "50,500.00");
		assertEquals(50500, available(PlatformServer.SEED_PHONE), 0.001);
	}

	@Test
	public void withoutACardTheUserPicksABankAndTypesTheCard() {
		String phone = "13700137001";
		Driver.register(phone, PlatformServer.SEED_PASSWORD);
		Driver d = new Driver().home().login(phone, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn4).click("充值").click("继续").finishWebPage().click("先逛逛").click("充值");
		d.top(RechargePage.class);
		d.click(R.id.charge_ok_button);
		assertEquals("请输入充值金额", d.toast());
		d.type(R.id.charge_amount_et, "-5").click(R.id.charge_ok_button);
		assertEquals("请输入充值金额", d.toast());
		d.type(R.id.charge_amount_et, "300").click(R.id.charge_ok_button);
		assertEquals("请先选择充值银行", d.toast());

		// the picker offers the server's banks with their limits; its middle one is taken as it stands
		d.click(R.id.choice_bank);
		View picker = d.popup();
		picker.findViewById(R.id.btnSubmit).performClick();
		d.settle();
		assertShows(d, "中国建设银行 1万/笔5万/日");
		d.click(R.id.charge_ok_button);
		assertEquals("请输入银行卡号", d.toast());
		d.type(R.id.input_card_no, "6227001234567890").click(R.id.charge_ok_button);
		// this bank has a limit without a card: the page warns first
		d.click("继续充值");
		PlatformServer.setEscrowPaid(true);
		d.finishWebPage().click("查看资产");
		assertEquals(300, available(phone), 0.001);
		// the card is the user's now and the page shows it
		d.click("充值");
		assertShows(d, "中国建设银行");
		assertShows(d, "**** **** **** 7890");
	}

	@Test
	public void aLianLianCardPaysThroughLianLianAndOtherBanksThroughTheEscrow() {
		Driver d = new Driver().home().login(PlatformServer.SELLER_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn4).click("充值");
		assertShows(d, "中国工商银行");
		d.type(R.id.charge_amount_et, "200").click(R.id.charge_ok_button);
		d.top(RechargePage.class);
		assertShows(d, "充值失败");
		assertShows(d, "支付未完成");
		assertEquals(10000, available(PlatformServer.SELLER_PHONE), 0.001);
		MobileSecurePayer.paidForTests = true;
		d.click("再试一次");
		assertShows(d, "充值成功");
		assertEquals(10200, available(PlatformServer.SELLER_PHONE), 0.001);
		d.click("继续投资");
		d.top(HomeActivity.class);

		d.click("充值").type(R.id.charge_amount_et, ".").click(R.id.rl_useotherbank);
		assertEquals("请输入充值金额", d.toast());
		d.type(R.id.charge_amount_et, "200").click(R.id.rl_useotherbank);
		assertShows(d, "招商银行  单笔限额5万  单日限额5万");
		d.click("确认充值");
		d.top(WebViewPage.class);
		PlatformServer.setEscrowPaid(true);
		d.finishWebPage();
		assertShows(d, "充值成功");
		assertEquals(10400, available(PlatformServer.SELLER_PHONE), 0.001);
	}
}
