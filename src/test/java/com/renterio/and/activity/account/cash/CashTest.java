package com.renterio.and.activity.account.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.renterio.p2p.R;

import com.renterio.and.Driver;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.WebViewPage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** Withdrawing: the amount checks, the card, the escrow page and its result; binding, unbinding and choosing cards. */
@RunWith(RobolectricTestRunner.class)
public class CashTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	@Before
	public void fresh() {
		PlatformServer.reset();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	private static Driver cashPage(String phone) {
		Driver d = new Driver().home().login(phone, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn4).click("提现");
		d.top(CashPage.class);
		return d;
	}

	@Test
	public void withdrawToTheBoundCardThroughTheEscrow() {
		Driver d = cashPage(PlatformServer.SEED_PHONE);
		assertShows(d, "招商银行");
		assertShows(d, "49,998.00");
		d.type(R.id.cash_amount, "1000").click(R.id.conmmit_btn);
		d.top(WebViewPage.class);
		d.finishWebPage();
		assertShows(d, "失败原因：支付未完成");
		d.click("再试一次");
		d.top(CashPage.class);

		PlatformServer.setEscrowPaid(true);
		d.click(R.id.conmmit_btn).finishWebPage();
		assertShows(d, "提现申请成功");
		assertShows(d, "预计到账日期：");
		d.click("确定");
		d.top(HomeActivity.class);
		assertShows(d, "48,998.00");
		assertEquals(48998, PlatformServer.user(PlatformServer.SEED_PHONE).getDoubleValue("avaliable"), 0.001);
	}

	@Test
	public void theAmountMustBeThereNotZeroAndWithinTheBalanceLessTheFee() {
		Driver d = cashPage(PlatformServer.SEED_PHONE);
		d.click(R.id.conmmit_btn);
		assertEquals("请输入提现金额", d.toast());
		d.type(R.id.cash_amount, "0").click(R.id.conmmit_btn);
		assertEquals("提现金额不能为零", d.toast());
		d.type(R.id.cash_amount, "49998.01").click(R.id.conmmit_btn);
		assertEquals("提现金额不能大于可用余额", d.toast());
		d.top(CashPage.class);
		d.type(R.id.cash_amount, "49998.00").click(R.id.conmmit_btn);
		d.top(WebViewPage.class);
	}

	@Test
	public void aUserWithoutACardBindsOneFirst() {
		String phone = "13700137002";
		Driver.register(phone, PlatformServer.SEED_PASSWORD);
		Driver d = new Driver().home().login(phone, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn4).click("提现").click("继续").finishWebPage().click("先逛逛").click("提现");
		d.top(CashPage.class);
		assertShows(d, "您还没有绑定提现银行卡");
		d.click("立即绑卡");
		d.top(WebViewPage.class);
		// the page polls the card list every 3 s until the escrow has bound the card
		d.advance(3500);
		d.finishWebPage().advance(3500);
		assertShows(d, "绑卡成功");
		d.click("去提现");
		d.top(CashPage.class);
		assertShows(d, "中国工商银行");
		assertEquals(1, PlatformServer.user(phone).getJSONArray("cards").size());
	}

	@Test
	public void theCardListAddsACardToChooseAndUnbindingIsLeftToTheService() {
		Driver d = cashPage(PlatformServer.SEED_PHONE);
		d.click(R.id.tv_unbind_bank);
		assertShows(d, "如需解绑或更换银行卡，请联系客服。");
		d.click("确定");
		assertEquals(1, PlatformServer.user(PlatformServer.SEED_PHONE).getJSONArray("cards").size());

		d.click(R.id.bankcard_layout_qu);
		d.top(CashBankCardList.class);
		d.click(R.id.add_bankcard_layout).finishWebPage().advance(3500);
		assertShows(d, "绑卡成功");
		d.click("去提现");
		d.top(CashBankCardList.class);
		assertShows(d, "招商银行");
		assertShows(d, "中国工商银行");
		d.click("中国工商银行");
		d.top(CashPage.class);
		assertShows(d, "中国工商银行");
		assertTrue(!d.shows("招商银行"));
	}
}
