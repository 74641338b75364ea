package com.renterio.and.activity.account.investtransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.renterio.p2p.R;

import com.renterio.and.Driver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.PlatformServer;

/** My transfers: the account's transfer page, its tabs and pull to refresh, and a transfer's detail. */
@RunWith(RobolectricTestRunner.class)
public class InvestTransferTest {

	@Before
	public void server() {
		Driver.startServer();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	@Test
	public void theSellerSeesHisTransferUnderEachTabAndItsDetail() {
		Driver d = new Driver().home().login(PlatformServer.SELLER_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click("投资转让").top(InvestTransferPage.class);
		assertShows(d, "以下为您持有的可转让项目 | LH160106 | 经营贷 C1590 | 71 | 50,000.00");
		d.click(R.id.transing_btn);
		assertShows(d, "ZR1");
		assertShows(d, "| 20,000.00 | 0.00 | 投资金额(元) | 已转本金(元)");
		// one page only: pulling up finds no more, pulling down loads the first page again
		d.pull(R.id.invest_transf_refresh_list, true);
		assertEquals("没有更多数据", d.toast());
		int toasts = ShadowToast.shownToastCount();
		d.pull(R.id.invest_transf_refresh_list, false);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertShows(d, "ZR1");
		d.click(R.id.completetrans_btn);
		assertShows(d, "暂无记录");
		d.click(R.id.transing_btn).click("经营贷 C1590").top(InverstedTransferDetailPage.class);
		assertShows(d, "转让中项目");
		assertShows(d, "打折率 | 98.00%");
		assertShows(d, "距转让结束还剩 : 04天");
	}

	@Test
	public void aBoughtDebtShowsUnderPurchasedWithWhatWasPaidAndItsRepayments() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn2).click(R.id.project_all_rdio_2).click("经营贷 C1590").click(R.id.to_inverst);
		d.click(R.id.all_enter_btn).advance(1500).click(R.id.inverst_btn);
		PlatformServer.setEscrowPaid(true);
		d.click(R.id.confirm_pay).finishWebPage().click(R.id.tv_assert);
		d.click("投资转让").click(R.id.hasbuy_btn);
		assertShows(d, "ZR1 | 经营贷 C1590 | 转 | 9.80折 | 71 | 20,000.00 | 剩余天数(天) | 购买金额(元)");
		d.click("经营贷 C1590").top(InverstedTransferDetailPage.class);
		assertShows(d, "已购买项目");
		assertShows(d, "实际支付金额(元)： | 19,724.93");
		assertShows(d, "应收收益(元) | 591.78");
		assertShows(d, "| 20,000.00 | 197.26 | 待还款");
		d.click("协议");
		assertShows(d, "合同");
	}
}
