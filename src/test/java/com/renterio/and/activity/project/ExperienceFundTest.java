package com.renterio.and.activity.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.Driver;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.account.recharge.RechargePage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/** The experience fund: its detail, the confirm page, the escrow page, and what home shows after the claim. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1600dp")
public class ExperienceFundTest {

	@Before
	public void server() {
		Driver.startServer();
	}

	@After
	public void unpaid() {
		PlatformServer.setEscrowPaid(false);
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	private static int claims(String phone) {
		int n = 0;
		JSONArray investments = PlatformServer.user(phone).getJSONArray("investments");
		for (int i = 0; i < investments.size(); i++)
			n += investments.getJSONObject(i).getIntValue("kind") == 1 ? 1 : 0;
		return n;
	}

	@Test
	public void claimTheExperienceFundFromHome() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn1).click("10.00元领取");
		d.top(ExperienceProjectDetailPage.class);
		for (String s : new String[] { "新手体验金", "到期还本付息", "5天", "本息保障", "10000", "10.00" })
			assertShows(d, s);
		d.click(R.id.project_detail_rdio_4);
		assertShows(d, "0人");
		d.click(R.id.to_inverst);
		d.top(ExperienceInverstConfirmPage.class);
		for (String s : new String[] { "10000.00元", "13.70", "可用余额：50000.00元", "实付金额：10.00元" })
			assertShows(d, s);
		// unpaid on the escrow page: told so, back on the confirm page, nothing claimed
		d.click(R.id.confirm_pay).finishWebPage();
		assertShows(d, "支付未完成");
		d.click("确定");
		d.top(ExperienceInverstConfirmPage.class);
		assertEquals(0, claims(PlatformServer.SEED_PHONE));
		// paid: claimed; home then features an ordinary project with its progress ring
		PlatformServer.setEscrowPaid(true);
		d.pause(600).click(R.id.confirm_pay).finishWebPage();
		assertShows(d, "明天即可查看收益");
		d.click("继续投资");
		d.top(HomeActivity.class);
		assertShows(d, "精选项目");
		assertShows(d, "12%");
		assertShows(d, "90天");
		JSONObject user = PlatformServer.user(PlatformServer.SEED_PHONE);
		assertEquals(1, claims(PlatformServer.SEED_PHONE));
		assertEquals(50000 - 10, user.getDoubleValue("avaliable"), 0.001);
		d.click(R.id.imd_inverst_btn);
		d.top(ProjectDetailPage.class);
		assertShows(d, "车贷宝 A1602");
	}

	@Test
	public void aNewUserOpensTheEscrowAccountThenLacksTheMoney() {
		Driver.register("13700137000", "abc12345");
		Driver d = new Driver().home().login("13700137000", "abc12345", "1235");
		d.click(R.id.radio_btn2).click(R.id.project_all_rdio_1).click("新手体验金").click(R.id.to_inverst);
		assertShows(d, "您还未开通汇付天下托管账号，继续开通");
		// the escrow opens the account (no payment there)
		d.click("继续");
		d.top(WebViewPage.class);
		d.finishWebPage();
		assertShows(d, "开通成功");
		d.click("先逛逛");
		d.top(ExperienceProjectDetailPage.class);
		d.pause(600).click(R.id.to_inverst);
		d.top(ExperienceInverstConfirmPage.class);
		d.click(R.id.confirm_pay);
		assertShows(d, "账户余额不足");
		d.click("充个值");
		d.top(RechargePage.class);
	}
}
