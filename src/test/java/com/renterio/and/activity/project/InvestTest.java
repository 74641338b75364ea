package com.renterio.and.activity.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSONObject;
import com.renterio.and.Driver;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.account.recharge.RechargePage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/** Investing in a project: amount checks, coupon, confirm, the escrow page, the result pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1600dp")
public class InvestTest {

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

	/** Types the amount and waits out the page's 1 s pause before it asks for income and coupons. */
	private static Driver amount(Driver d, String amount) {
		return d.type(R.id.input_amount_edit, amount).advance(1500);
	}

	/** Taps the progress circle of the project's row in the list (quick invest). */
	private static Driver circle(Driver d, String name) {
		ListView list = ProjectsTest.list(d);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView title = row.findViewById(R.id.project_name_tv);
			if (title != null && name.equals(title.getText().toString())) {
				row.findViewById(R.id.CircleProgress_frameLayout).performClick();
				return d.settle();
			}
		}
		throw new AssertionError("no row " + name + "\n" + d.describe());
	}

	@Test
	public void investWithACouponThenAgainFromTheList() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn2).click(R.id.project_all_rdio_1).click("车贷宝 A1602").click(R.id.to_inverst);
		d.top(InverstInputAmountPage.class);
		assertShows(d, "50000.00");
		assertShows(d, "剩余可投资额度：375000.00元");
		amount(d, "1000");
		assertShows(d, "预期收益：29.59元");
		assertShows(d, "2张可用");
		// asked to use a coupon, the user picks the cash one
		d.click(R.id.inverst_btn).click("去选择");
		d.top(SelectCouponPage.class);
		d.click("现金券");
		assertShows(d, "已抵用10.00元");
		d.pause(600).click(R.id.inverst_btn);
		d.top(InverstConfirmPage.class);
		assertShows(d, "实付金额：990.00元");
		// the escrow page finishes unpaid: failure page, back to the project, nothing booked
		d.click(R.id.confirm_pay);
		d.top(WebViewPage.class);
		d.finishWebPage();
		d.top(InvestFailurePage.class);
		assertShows(d, "失败原因：支付未完成");
		d.click(R.id.btn_right);
		d.top(ProjectDetailPage.class);
		assertEquals(125000, PlatformServer.project("3").getDoubleValue("completedAmount"), 0);
		// paid: the success page, and the refreshed detail shows what remains
		PlatformServer.setEscrowPaid(true);
		d.click(R.id.to_inverst);
		amount(d, "1000").click(R.id.inverst_btn).click("去选择").click("现金券").pause(600).click(R.id.inverst_btn);
		d.click(R.id.confirm_pay);
		d.finishWebPage();
		d.top(InvestSuccessPage.class);
		assertShows(d, "投资成功！");
		d.click(R.id.sub_title_left_bt);
		d.top(ProjectDetailPage.class);
		d.pull(R.id.project_detail_sc, false);
		assertShows(d, "374000.00");
		// a second time from the list's progress circle, without a coupon
		d.click(R.id.sub_title_left_bt);
		d.pull(R.id.p2p_project_refresh_list, false);
		assertShows(d, "剩余: 374000.00 元");
		circle(d, "车贷宝 A1602");
		amount(d, "2000").click(R.id.inverst_btn).click("暂不使用优惠券").pause(600).click(R.id.inverst_btn);
		assertShows(d, "实付金额：2000.00元");
		d.click(R.id.confirm_pay).finishWebPage();
		d.top(InvestSuccessPage.class);
		d.click(R.id.sub_title_left_bt);
		d.pull(R.id.p2p_project_refresh_list, false);
		assertShows(d, "剩余: 372000.00 元");
		// the server booked both: 990 paid with the coupon, then 2000
		JSONObject user = PlatformServer.user(PlatformServer.SEED_PHONE);
		assertEquals(50000 - 990 - 2000, user.getDoubleValue("avaliable"), 0.001);
		assertEquals(2000, user.getJSONArray("investments").getJSONObject(0).getDoubleValue("amount"), 0);
		assertEquals(990, user.getJSONArray("investments").getJSONObject(1).getDoubleValue("paid"), 0);
		assertEquals(128000, PlatformServer.project("3").getDoubleValue("completedAmount"), 0);
	}

	@Test
	public void theAmountPageAndTheConfirmPageRefuseWhatTheyMust() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn2).click(R.id.project_all_rdio_1).click("车贷宝 A1602").click(R.id.to_inverst);
		d.click(R.id.inverst_btn);
		assertEquals("请输入投资金额", d.toast());
		amount(d, "50").pause(600).click(R.id.inverst_btn);
		assertEquals("请输入不小于100.00元的金额", d.toast());
		// a key that takes the amount over what remains is taken back
		amount(d, "37500");
		amount(d, "375000");
		amount(d, "3750000");
		assertEquals("输入金额不能大于剩余可投金额", d.toast());
		assertEquals("375000", ((EditText) d.view(R.id.input_amount_edit)).getText().toString());
		// so is a pasted one, the cursor at the end of the amount put back
		amount(d, "80");
		amount(d, "4000000");
		assertEquals("80", ((EditText) d.view(R.id.input_amount_edit)).getText().toString());
		assertEquals(2, ((EditText) d.view(R.id.input_amount_edit)).getSelectionStart());
		// more than the balance: the confirm page asks to recharge the difference
		amount(d, "60000").pause(600).click(R.id.inverst_btn).click("暂不使用优惠券").pause(600).click(R.id.inverst_btn);
		d.click(R.id.confirm_pay);
		assertNotNull(d.dialog());
		assertShows(d, "账户余额不足");
		d.click("充个值");
		d.top(RechargePage.class);
		assertShows(d, "10000.00");
	}

	@Test
	public void withoutAnEscrowAccountTheUserIsSentToOpenOne() {
		Driver.register("13700137000", "abc12345");
		Driver d = new Driver().home().login("13700137000", "abc12345", "1235");
		d.click(R.id.radio_btn2).click(R.id.project_all_rdio_1).click("车贷宝 A1602").click(R.id.to_inverst);
		assertShows(d, "您还未开通汇付天下托管账号，继续开通");
		d.click("继续");
		d.top(WebViewPage.class);
		assertShows(d, "开通三方托管账户");
	}
}
