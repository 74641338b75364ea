package com.renterio.and;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import app.renterio.p2p.R;

import com.renterio.and.activity.GuideActivity;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PlatformServer;

/** The start job: launcher, splash, the guide on the first run, home, and the four tabs with the server's data. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	@Test
	public void firstRunShowsTheGuideThenHomeWithTheFourTabs() {
		Driver d = new Driver().launch().settle();
		d.top(GuideActivity.class);
		ViewPager pager = d.view(R.id.viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		d.settle().click(R.id.btn);
		d.top(HomeActivity.class);
		d.dialog().dismiss();
		d.settle();
		// home: the featured project (the experience fund while nobody is logged in)
		assertShows(d, "体验金项目");
		d.click(R.id.radio_btn2).click(R.id.project_all_rdio_1);
		assertShows(d, PlatformServer.project("2").getString("name"));
		d.click(R.id.radio_btn3);
		assertShows(d, "6.72");
		d.click(R.id.radio_btn4);
		assertShows(d, "货币基金");
	}

	@Test
	public void aLaterRunShowsTheSplashThenHome() {
		new Driver().home();
		Driver d = new Driver().launch();
		d.top(MainActivity.class);
		d.advance(2500);
		d.top(HomeActivity.class);
	}
}
