package com.renterio.and.activity.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.Driver;
import com.renterio.and.activity.account.capitalflow.CapitalFlowDetailPage;
import com.renterio.and.activity.account.capitalflow.CapitalFlowPage;
import com.view.pulltorefresh.PullToRefreshMyListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** Capital flow: the journal of the server's trades, and one trade's detail. */
@RunWith(RobolectricTestRunner.class)
public class CapitalFlowPageTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String signed(JSONObject trade) {
		int sign = trade.getIntValue("isIncome");
		return (sign > 0 ? "+" : sign < 0 ? "-" : "") + String.format("%,.2f", trade.getDoubleValue("amount"));
	}

	@Test
	public void listsTheTradesAndOpensOnesDetail() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn4).click(R.id.can_use_layout);
		d.top(CapitalFlowPage.class);
		JSONObject user = PlatformServer.user(PlatformServer.SEED_PHONE);
		assertEquals(String.format("%,.2f", user.getDoubleValue("avaliable")), text(d.top().getWindow().getDecorView(), R.id.tv_available));
		JSONArray trades = user.getJSONArray("trades");
		ListView list = ((PullToRefreshMyListView) d.view(R.id.deal_detail_refresh_list)).getRefreshableView();
		assertEquals(trades.size(), list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		for (int i = 0; i < trades.size(); i++) {
			View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
			JSONObject trade = trades.getJSONObject(i);
			assertEquals(trade.getString("typeName"), text(row, R.id.capital_from).split("-")[1]);
			assertEquals(signed(trade), text(row, R.id.capital_value));
			assertEquals("余额：" + String.format("%,.2f", trade.getDoubleValue("avaliable")), text(row, R.id.banlance_value));
		}
		JSONObject second = trades.getJSONObject(1);
		d.click(text(list.getChildAt(list.getHeaderViewsCount() + 1), R.id.capital_value));
		d.top(CapitalFlowDetailPage.class);
		View page = d.top().getWindow().getDecorView();
		assertEquals(signed(second) + "元", text(page, R.id.text3));
		assertEquals(String.format("%,.2f", second.getDoubleValue("avaliable")) + "元", text(page, R.id.text6));
	}
}
