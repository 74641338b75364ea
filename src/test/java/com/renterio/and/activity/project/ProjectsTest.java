package com.renterio.and.activity.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import app.renterio.p2p.R;

import com.renterio.and.Driver;
import com.renterio.and.activity.HomeActivity;
import com.view.pulltorefresh.PullToRefreshBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The projects tab: its header entries, the paged list with pull to refresh, each row's progress and state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1600dp")
public class ProjectsTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static void assertShows(Driver d, String text) {
		assertTrue("expected \"" + text + "\" in\n" + d.describe(), d.shows(text));
	}

	static ListView list(Driver d) {
		PullToRefreshBase<ListView> view = d.view(R.id.p2p_project_refresh_list);
		return view.getRefreshableView();
	}

	@Test
	public void theListPagesRefreshesAndShowsEachRowsState() {
		Driver d = new Driver().home().click(R.id.radio_btn2).click(R.id.project_all_rdio_1);
		// page 1: the experience fund as the header entry, then nine rows with their state or what remains
		assertEquals(10, list(d).getAdapter().getCount());
		assertShows(d, "新手体验金");
		assertShows(d, "剩余: 80000.00 元");
		assertShows(d, "剩余: 375000.00 元");
		for (String state : new String[] { "未开始", "满标", "还款中", "已完成" })
			assertShows(d, state);
		// each row's loan type
		assertShows(d, "房贷 | 房贷宝 B1603");
		assertShows(d, "经营贷 | 经营贷 C1590");
		assertFalse(d.shows("车贷宝 A1495"));
		// at the end, pulling up appends page 2, then there is no more
		list(d).setSelection(9);
		d.settle().pull(R.id.p2p_project_refresh_list, true);
		assertEquals(12, list(d).getAdapter().getCount());
		list(d).setSelection(11);
		d.settle();
		assertShows(d, "车贷宝 A1495");
		d.pull(R.id.p2p_project_refresh_list, true);
		assertEquals("没有更多数据", d.toast());
		assertEquals(12, list(d).getAdapter().getCount());
		// at the top, pulling down loads page 1 again
		list(d).setSelection(0);
		d.settle().pull(R.id.p2p_project_refresh_list, false);
		assertEquals(10, list(d).getAdapter().getCount());
		// the header entry opens the experience fund, a row its project
		d.click("新手体验金");
		d.top(ExperienceProjectDetailPage.class);
		d.click(R.id.sub_title_left_bt);
		d.top(HomeActivity.class);
		d.click("车贷宝 A1602");
		d.top(ProjectDetailPage.class);
		assertShows(d, "车贷宝 A1602");
	}
}
