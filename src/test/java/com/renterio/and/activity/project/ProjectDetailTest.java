package com.renterio.and.activity.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import app.renterio.p2p.R;

import com.renterio.and.Driver;
import com.renterio.and.activity.WebViewPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.PlatformServer;

/** A project's detail: its figures, the vertical pager, the tabs (investors, repayment plan), the button's state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1600dp")
public class ProjectDetailTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	private static String button(Driver d) {
		return ((Button) d.view(R.id.to_inverst)).getText().toString();
	}

	@Test
	public void detailShowsFiguresPagesInvestorsAndRepaymentPlan() {
		Driver d = new Driver().home().click(R.id.radio_btn2).click(R.id.project_all_rdio_1).click("车贷宝 A1602");
		d.top(ProjectDetailPage.class);
		for (String s : new String[] { "投资即送加息", "11", "+1%", "按月付息，到期还本", "90天", "25%", "500000", "375000.00" })
			assertShows(d, s);
		assertEquals("马上投资", button(d));
		// "more" turns the vertical pager to its second page (as drawn once it has settled)
		View pager = d.view(R.id.project_detail_papger);
		d.click(R.id.project_detail_more_btn).advance(500).screenshot("project-detail-more");
		assertEquals(pager.getHeight(), pager.getScrollY());
		// investors, newest first
		d.click(R.id.project_detail_rdio_4);
		assertShows(d, "5人");
		assertShows(d, "125000.00");
		assertShows(d, "138****8000");
		// repayment plan: two months of interest, then principal and interest
		d.click(R.id.project_detail_rdio_3);
		assertShows(d, "4931.51");
		assertShows(d, "本金+利息");
		assertShows(d, "504931.51");
		d.click(R.id.project_detail_rdio_2);
		assertShows(d, "本息保障");
		// a description row opens its part of the project's page
		d.click(R.id.project_detail_rdio_1).click("借款人信息");
		d.top(WebViewPage.class);
		assertEquals(PlatformServer.baseUrl() + "/app2/projectDetail/3#jkfxx",
				shadowOf((WebView) d.view(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void theButtonShowsTheCountdownOrTheState() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn2).click(R.id.project_all_rdio_1).click("房贷宝 B1603");
		assertTrue(button(d), button(d).matches("倒计时 : 0[12]:\\d\\d:\\d\\d"));
		d.click(R.id.to_inverst);
		d.top(ProjectDetailPage.class);
		d.click(R.id.sub_title_left_bt);
		String[][] states = { { "车贷宝 A1598", "满标" }, { "经营贷 C1590", "还款中" }, { "车贷宝 A1501", "已完成" } };
		for (String[] s : states) {
			d.click(s[0]);
			assertEquals(s[1], button(d));
			d.click(R.id.sub_title_left_bt);
		}
		// the newbie project for one who has invested: two tabs, no investing
		d.click("新手专享 车贷宝");
		assertEquals("仅限新手", button(d));
		assertFalse(d.view(R.id.to_inverst).isClickable());
		assertFalse(d.shows("还款保障"));
	}
}
