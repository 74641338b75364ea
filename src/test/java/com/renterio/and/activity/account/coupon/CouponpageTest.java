package com.renterio.and.activity.account.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSONObject;
import com.renterio.and.Driver;
import com.renterio.and.activity.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/** The native coupon list that no screen opens (the account tab shows coupons on a web page): tabs, totals, exchange. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CouponpageTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	@Test
	public void aRedPacketIsExchangedAndOtherCouponsLeadToTheProjects() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.start(new Intent(RuntimeEnvironment.getApplication(), Couponpage.class));
		assertShows(d, "未使用金额: | 15.00");
		assertShows(d, "加息券");
		d.clickIn("红包", R.id.use_btn);
		assertShows(d, "兑换成功");
		d.click("确定");
		assertShows(d, "未使用金额: | 10.00");
		assertTrue(!d.shows("红包"));
		for (Object c : PlatformServer.user(PlatformServer.SEED_PHONE).getJSONArray("coupons")) {
			JSONObject coupon = (JSONObject) c;
			assertEquals("红包".equals(coupon.getString("name")) ? "used" : "unUse", coupon.getString("status"));
		}

		d.click("已使用");
		assertShows(d, "已使用金额: | 5.00");
		assertShows(d, "红包");
		d.click("未使用").clickIn("加息券", R.id.use_btn);
		RadioGroup tabs = d.top(HomeActivity.class).findViewById(R.id.bottom_menu);
		assertEquals(R.id.radio_btn2, tabs.getCheckedRadioButtonId());
	}
}
