package com.renterio.and.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.renterio.p2p.R;

import com.renterio.and.Driver;
import com.renterio.and.activity.account.repayplan.RepayPlanCalendarPage;
import com.renterio.and.view.CalendarView3;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.PlatformServer;

/** The repayment calendar: month switching, a day's repayments and paging them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RepayPlanCalendarPageTest {

	@BeforeClass
	public static void server() {
		Driver.startServer();
	}

	private static String text(Driver d, int id) {
		return ((TextView) d.view(id)).getText().toString();
	}

	private static double money(String shown) {
		return Double.parseDouble(shown.replace(",", ""));
	}

	/** The rows the list shows: {date, amount}. */
	private static List<String[]> rows(Driver d) {
		List<String[]> rows = new ArrayList<String[]>();
		android.widget.ListView list = ((com.view.pulltorefresh.PullToRefreshMyListView) d.view(R.id.deal_plan_refresh_list))
				.getRefreshableView();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView date = list.getChildAt(i).findViewById(R.id.repayment_item_time);
			if (date != null) {
				rows.add(new String[] { date.getText().toString(),
						((TextView) list.getChildAt(i).findViewById(R.id.money_text)).getText().toString() });
			}
		}
		return rows;
	}

	@Test
	public void switchesMonthsAndShowsADaysRepayments() {
		Driver d = new Driver().home().login(PlatformServer.SEED_PHONE, PlatformServer.SEED_PASSWORD, "1235");
		d.click(R.id.radio_btn4).click("还款日历");
		d.top(RepayPlanCalendarPage.class);
		// the user looks at the calendar (Robolectric draws only when asked; the calendar lays out its months while drawing)
		d.screenshot("calendar");
		Calendar month = Calendar.getInstance();
		SimpleDateFormat ym = new SimpleDateFormat("yyyy-MM");
		assertEquals(ym.format(month.getTime()), text(d, R.id.calendar_Center));

		d.click(R.id.calendarRight);
		month.add(Calendar.MONTH, 1);
		String next = ym.format(month.getTime());
		assertEquals(next, text(d, R.id.calendar_Center));
		assertEquals(new SimpleDateFormat("MM").format(month.getTime()) + "月份", text(d, R.id.tv_calendar_month));
		for (String[] row : rows(d)) {
			assertTrue(row[0] + " in " + next, row[0].startsWith(next));
		}
		d.click(R.id.calendarLeft);
		month.add(Calendar.MONTH, -1);
		assertEquals(ym.format(month.getTime()), text(d, R.id.calendar_Center));

		// the seed's first repayments fall 11 days ahead: in this month or the next
		if (rows(d).isEmpty() || d.shows("暂无回款记录")) {
			d.click(R.id.calendarRight);
		}
		String date = rows(d).get(0)[0];
		String day = date.substring(8);
		d.screenshot("calendar-month");
		Float[] cell = ((CalendarView3) d.view(R.id.calendar_view)).getDatePosition(day);
		d.tap(R.id.calendar_view, cell[0], cell[1] + cell[2]);
		assertEquals(date.substring(5, 7) + "月" + day + "日", text(d, R.id.tv_calendar_month));
		double sum = 0;
		for (String[] row : rows(d)) {
			assertEquals(date, row[0]);
			sum += money(row[1]);
		}
		String total = text(d, R.id.tv_all_repay_amount);
		assertEquals(sum, money(total), 0.005);
		// pulling up asks for the chosen day's next page, which is empty
		d.pull(R.id.deal_plan_refresh_list, true);
		assertEquals("没有更多数据", d.toast());
		assertEquals(total, text(d, R.id.tv_all_repay_amount));
	}
}
