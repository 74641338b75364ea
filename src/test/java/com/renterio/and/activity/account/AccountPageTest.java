package com.renterio.and.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSONObject;
import com.renterio.and.Driver;
import com.renterio.and.activity.user.LoginPage;
import com.renterio.and.activity.user.RegisterPage;
import com.renterio.and.view.WaveView;

import java.text.SimpleDateFormat;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.PlatformServer;

/** The account tab (logged out and in), total assets with the pie chart, and daily earnings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountPageTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	private static String text(Driver d, int id) {
		return ((TextView) d.view(id)).getText().toString();
	}

	private static double money(String shown) {
		return Double.parseDouble(shown.replaceAll("[^0-9.]", ""));
	}

	private static Driver loggedInTab() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		return d.click(R.id.radio_btn4);
	}

	@Test
	public void loggedOutTabComparesYieldsAndLeadsToLoginAndRegister() {
		Driver d = new Driver().home().click(R.id.radio_btn4);
		assertShows(d, "平台活期 | 货币基金 | 银行定期 | 银行活期 | 登录 | 注册");
		// each wave stands as high as its yield against the platform's (6.5% 2.5% 1.5% 0.3%): the blank above it grows
		int[] waves = { R.id.wv_tiger, R.id.wv_currency, R.id.wv_bank_dingqi, R.id.wv_bank_huoqi };
		int above = 0;
		for (int id : waves) {
			WaveView wave = d.view(id);
			assertTrue(wave.getBlankHeight() + " after " + above, wave.getBlankHeight() > above);
			assertTrue(wave.getBlankHeight() < wave.getHeight());
			above = wave.getBlankHeight();
		}
		d.click("登录").top(LoginPage.class);
		d.back().click("注册").top(RegisterPage.class);
	}

	@Test
	public void tabShowsTheAccountAndTheCouponBadge() {
		Driver d = loggedInTab();
		JSONObject user = PlatformServer.user(PlatformServer.SEED_PHONE);
		assertEquals(String.format("%,.2f", user.getDoubleValue("avaliable")), text(d, R.id.available_balance));
		int unused = 0;
		for (Object c : user.getJSONArray("coupons")) {
			unused += "unUse".equals(((JSONObject) c).getString("status")) ? 1 : 0;
		}
		assertShows(d, "充值 | 提现 | 资金流水 | 还款日历 | 邀请好友 | 优惠券 | " + unused + " | 直投项目 | 投资转让 | 老虎活期 | 平台公告");
	}

	@Test
	public void totalAssetsAddUpAndThePieShowsEachShare() {
		Driver d = loggedInTab();
		String total = text(d, R.id.all_balance);
		d.click(R.id.all_layout);
		assertEquals(total, text(d, R.id.tv_assets));
		JSONObject user = PlatformServer.user(PlatformServer.SEED_PHONE);
		double[] parts = { money(text(d, R.id.tv_current_assets)), money(text(d, R.id.tv_canuse_assets)),
				money(text(d, R.id.tv_comming_assets)), money(text(d, R.id.tv_comming_profit)) };
		assertEquals(user.getDoubleValue("xAmount"), parts[0], 0.005);
		assertEquals(user.getDoubleValue("avaliable"), parts[1], 0.005);
		assertEquals(money(total), parts[0] + parts[1] + parts[2] + parts[3], 0.005);
		// the page's slice colours, in the order of the parts
		int[] colours = { Color.rgb(235, 109, 33), Color.rgb(230, 175, 10), Color.rgb(57, 171, 225), Color.rgb(173, 88, 233) };
		View pie = d.view(R.id.pie_chart);
		Bitmap b = Bitmap.createBitmap(pie.getWidth(), pie.getHeight(), Bitmap.Config.ARGB_8888);
		pie.draw(new Canvas(b));
		int[] count = new int[4];
		int all = 0;
		for (int x = 0; x < b.getWidth(); x++) {
			for (int y = 0; y < b.getHeight(); y++) {
				for (int i = 0; i < 4; i++) {
					count[i] += b.getPixel(x, y) == colours[i] ? 1 : 0;
				}
			}
		}
		for (int c : count) {
			all += c;
		}
		for (int i = 0; i < 4; i++) {
			assertEquals("slice " + i, parts[i] / money(total), count[i] / (double) all, 0.02);
		}
	}

	@Test
	public void dailyEarningsListYesterdaysIncomeFirst() {
		Driver d = loggedInTab();
		String yesterday = text(d, R.id.todayincome_value);
		d.click(R.id.day_inverst_layout);
		d.top(DailyInPage.class);
		android.widget.ListView list = ((com.view.pulltorefresh.PullToRefreshMyListView) d.view(R.id.lv_daily_profit)).getRefreshableView();
		View first = list.getChildAt(list.getHeaderViewsCount());
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
		assertEquals(date, ((TextView) first.findViewById(R.id.record_item_time)).getText().toString());
		assertEquals(yesterday, ((TextView) first.findViewById(R.id.record_item_profit)).getText().toString());
	}
}
