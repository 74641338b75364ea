package com.renterio.and.activity;

import static org.junit.Assert.assertTrue;

import app.renterio.p2p.R;

import com.renterio.and.Driver;
import com.renterio.and.activity.account.recharge.RechargePage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** Opening the escrow account when a money action asks for it: the escrow page, its result dialog, the account after. */
@RunWith(RobolectricTestRunner.class)
public class OpenEscrowAccountTest {

	private static final String PHONE = "13700137000";

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	@Test
	public void rechargeAsksForTheAccountWhichTheEscrowPageOpens() {
		Driver.register(PHONE, PlatformServer.SEED_PASSWORD);
		Driver d = new Driver().home().login(PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn4).click("充值");
		assertShows(d, "您还未开通汇付天下托管账号，继续开通");
		d.click("继续");
		d.top(WebViewPage.class);
		assertShows(d, "汇付天下托管账号");
		d.finishWebPage();
		assertShows(d, "开通成功");
		assertTrue(PlatformServer.user(PHONE).getBooleanValue("hasOpenThirdAct"));
		d.click("去看看");
		d.top(HomeActivity.class);
		// the account is open now: recharge goes straight to its page, which asks for a first card
		d.click("充值");
		d.top(RechargePage.class);
		assertShows(d, "您需要先绑定一张快捷充值卡");
	}
}
