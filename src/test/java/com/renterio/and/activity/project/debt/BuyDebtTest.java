package com.renterio.and.activity.project.debt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.renterio.p2p.R;

import com.renterio.and.Driver;
import com.renterio.and.activity.project.InvestFailurePage;
import com.renterio.and.activity.project.InvestSuccessPage;
import com.renterio.and.activity.user.LoginPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/** Buying a transferred debt: the projects tab's transfer list, its detail, the amount, confirm and escrow pages. */
@RunWith(RobolectricTestRunner.class)
public class BuyDebtTest {

	@Before
	public void server() {
		Driver.startServer();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	/** From home to the transfer list's first row and its detail page. */
	private static Driver detail(Driver d) {
		d.click(R.id.radio_btn2).click(R.id.project_all_rdio_2);
		assertShows(d, "剩余: 20000.00 元");
		return d.click("经营贷 C1590");
	}

	@Test
	public void aBuyerPaysThroughTheEscrowAndTheDetailShowsWhatIsLeft() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		detail(d).top(ProjectDebtDetailPage.class);
		assertShows(d, "9.80折");
		d.click(R.id.to_inverst).top(DebtInverstInputAmountPage.class);
		d.type(R.id.input_amount_edit, "1000").advance(1500);
		assertShows(d, "预期收益：23.34元");
		d.click(R.id.inverst_btn).top(DebtInverstConfirmPage.class);
		// 1000 of principal, the seller's accrued interest advanced, 2% off the principal
		assertShows(d, "+6.25元");
		assertShows(d, "-20.00元");
		assertShows(d, "实付金额：986.25元");
		PlatformServer.setEscrowPaid(true);
		d.click(R.id.confirm_pay).finishWebPage().top(InvestSuccessPage.class);
		assertShows(d, "购买成功！");
		assertEquals(19000, PlatformServer.transfer("1").getDoubleValue("remainAmount"), 0);
		assertEquals(50000 - 986.25, PlatformServer.user(PlatformServer.SEED_PHONE).getDoubleValue("avaliable"), 0.001);
		d.click(R.id.sub_title_left_bt).top(ProjectDebtDetailPage.class);
		assertShows(d, "19000.00");
		assertShows(d, "5%");
	}

	@Test
	public void theAmountPageRefusesWhatTheTransferCannotTakeAndAnUnpaidEscrowBooksNothing() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		detail(d).click(R.id.to_inverst);
		d.click(R.id.inverst_btn);
		assertEquals("请输入购买金额", d.toast());
		d.type(R.id.input_amount_edit, "50").advance(1500).pause(600).click(R.id.inverst_btn);
		assertEquals("请输入不小于100.00元的金额", d.toast());
		d.type(R.id.input_amount_edit, "30000");
		assertEquals("输入金额不能大于剩余可购买本金", d.toast());
		assertShows(d, "| 50 |");
		// 50 left over could never be sold: the page asks for another amount and clears the field
		d.type(R.id.input_amount_edit, "19950").advance(1500).pause(600).click(R.id.inverst_btn);
		assertShows(d, "否则项目将无法完全转让");
		d.click("重新输入");
		assertShows(d, "请输入购买金额(100.00元起)");
		// the whole balance would buy more than is left: the field takes what is left
		d.click(R.id.all_enter_btn).advance(1500);
		assertShows(d, "| 20000.00 |");
		d.click(R.id.inverst_btn).click(R.id.confirm_pay).finishWebPage().top(InvestFailurePage.class);
		assertShows(d, "失败原因：支付未完成");
		assertEquals(20000, PlatformServer.transfer("1").getDoubleValue("remainAmount"), 0);
	}

	@Test
	public void aVisitorIsSentToLoginAndTheSellerCannotBuyHisOwnTransfer() {
		Driver d = new Driver().home();
		detail(d).click(R.id.to_inverst).top(LoginPage.class);
		d = new Driver().home().login(PlatformServer.SELLER_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn2).click(R.id.project_all_rdio_2).click("购买");
		assertEquals("当前投资转让是您发起的，不可进行投资", d.toast());
		ShadowToast.reset();
		d.click("经营贷 C1590").click(R.id.to_inverst).top(ProjectDebtDetailPage.class);
		assertEquals("当前投资转让是您发起的，不可进行投资", d.toast());
	}
}
