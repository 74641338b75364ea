package com.renterio.and.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.renterio.p2p.R;

import com.renterio.and.Driver;
import com.renterio.and.activity.project.ExperienceProjectDetailPage;
import com.renterio.and.db.notice.NoticeDao;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PlatformServer;

/** The home tab: promo pop-up, banners, the featured project; the pop-ups and stored notices the start lets through. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	private static String loaded(Driver d) {
		return shadowOf((WebView) d.view(R.id.webview)).getLastLoadedUrl();
	}

	private static Driver firstRun() {
		Driver d = new Driver().launch().settle();
		ViewPager pager = d.view(R.id.viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		return d.settle().click(R.id.btn);
	}

	@Test
	public void homeShowsThePopUpBannersAndTheFeaturedProject() {
		Driver d = firstRun();
		// the promo pop-up: its image opens its page
		assertNotNull(d.dialog());
		d.click(R.id.iv_pop);
		d.top(WebViewPage.class);
		assertShows(d, "新手福利");
		assertEquals(PlatformServer.baseUrl() + "/app2/activity", loaded(d));
		d.click(R.id.sub_title_left_ll);
		// the featured project of a visitor: the experience fund
		d.top(HomeActivity.class);
		assertShows(d, "体验金项目");
		assertShows(d, "10000元");
		assertShows(d, "10%年利率");
		// three banners, one dot each; the shown one opens its page, and they turn every 4 s
		assertEquals(3, ((LinearLayout) d.view(R.id.ll_vp)).getChildCount());
		d.click(R.id.iv_bander_title);
		d.top(WebViewPage.class);
		assertShows(d, "新手福利");
		d.click(R.id.sub_title_left_ll);
		ViewPager banners = d.view(R.id.view_pager);
		assertEquals(0, banners.getCurrentItem());
		d.advance(4100);
		assertEquals(1, banners.getCurrentItem());
		// the featured project's button opens it
		d.click("10.00元领取");
		d.top(ExperienceProjectDetailPage.class);
		assertShows(d, "新手体验金");
	}

	@Test
	public void popUpsShowUpToTheirCountAndStoredNoticesAsTheirStyleSays() {
		firstRun();
		// the pop-up may be shown once (viewCount 1): the next start shows none
		Driver d = new Driver().launch().advance(2500);
		d.top(HomeActivity.class);
		assertNull(d.dialog());
		// a stored notice that links as an alert opens as a dialog page, once
		NoticeDao notices = new NoticeDao(RuntimeEnvironment.getApplication());
		String link = "{\"type\":\"link\",\"style\":\"alert\",\"target\":\"" + PlatformServer.baseUrl() + "/app2/activity\"}";
		notices.save(7, "新活动上线", "活动通知", link);
		d = new Driver().launch().advance(2500);
		d.top(WebViewDialogPage.class);
		assertEquals(0, notices.loadAll().size());
		d.click(R.id.btn_finish);
		d.top(HomeActivity.class);
		// one shown as a page is only cleared on this path
		notices.save(8, "新活动上线", "活动通知", link.replace("alert", "default"));
		d = new Driver().launch().advance(2500);
		d.top(HomeActivity.class);
		assertEquals(0, notices.loadAll().size());
	}
}
