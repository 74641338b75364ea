package com.renterio.and.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.Driver;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.account.invested.InverstedRecordDetailPage;
import com.renterio.and.activity.account.invested.InverstedRecordPage;
import com.view.pulltorefresh.PullToRefreshMyListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** Invested records: the list, a record's detail with its repayments, and its contract. */
@RunWith(RobolectricTestRunner.class)
public class InvestedRecordPageTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static double money(String shown) {
		return Double.parseDouble(shown.replace(",", ""));
	}

	@Test
	public void listsTheInvestmentsAndShowsOnesRepayments() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn4).click("直投项目");
		d.top(InverstedRecordPage.class);
		JSONArray investments = PlatformServer.user(PlatformServer.SEED_PHONE).getJSONArray("investments");
		ListView list = ((PullToRefreshMyListView) d.view(R.id.deal_record_refresh_list)).getRefreshableView();
		for (int i = 0; i < investments.size(); i++) {
			View row = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
			JSONObject investment = investments.getJSONObject(i);
			assertEquals(PlatformServer.project(investment.getString("projectId")).getString("name"), text(row, R.id.project_name));
			assertEquals(String.format("%,.2f", investment.getDoubleValue("amount")), text(row, R.id.inverst_money));
		}
		JSONObject first = investments.getJSONObject(0);
		d.click(PlatformServer.project(first.getString("projectId")).getString("name"));
		d.top(InverstedRecordDetailPage.class);
		View page = d.top().getWindow().getDecorView();
		assertEquals(String.format("%,.2f", first.getDoubleValue("amount")), text(page, R.id.Inverst_cash));
		// the repayments bring back the principal and the expected interest
		ViewGroup repayments = (ViewGroup) page.findViewById(R.id.invest_detail_list);
		double capital = 0, interest = 0;
		for (int i = 0; i < repayments.getChildCount(); i++) {
			capital += money(text(repayments.getChildAt(i), R.id.repayment_capital));
			interest += money(text(repayments.getChildAt(i), R.id.repayment_interest));
		}
		assertTrue(repayments.getChildCount() > 0);
		assertEquals(first.getDoubleValue("amount"), capital, 0.005);
		assertEquals(money(text(page, R.id.wait_recieve_text)), interest, 0.005);

		d.click("协议");
		WebView web = (WebView) d.top(WebViewPage.class).findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadedUrl(),
				shadowOf(web).getLastLoadedUrl().startsWith(PlatformServer.baseUrl() + "/app2/contract?investId=" + first.getString("investId") + "&token="));
	}
}
