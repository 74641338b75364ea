/*
 * Handles pull gestures on the calendar page's plan list. Pull-down shows the previous refresh
 * time, stores the current time, clears the day selection and reloads page 1 of the month. Pull-up
 * asks for the next page of the active query, which is either the selected day or the whole month.
 */
package com.renterio.and.activity.account.repayplan;

import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.TimeUtils;
import com.view.pulltorefresh.PullRefreshListView;
import com.view.pulltorefresh.PullToRefreshBase;

class CalendarRefreshListener implements PullToRefreshBase.OnRefreshListener2<PullRefreshListView> {
	final RepayPlanCalendarPage page;

	CalendarRefreshListener(RepayPlanCalendarPage activity) {
		page = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<PullRefreshListView> refreshView) {
		// The stored time is read before it is overwritten, so the label shows the previous
		// refresh, or the current time on first use.
		String prevMillis = PreferencesUtils.getString(page.getContext(), page.prefKey, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(page.getContext(), page.prefKey, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		page.lastUpdateText.setText("最后更新: " + prevMillis);
		page.pageNum = 1;
		page.selectedDay = null;
		page.selectedRect = null;
		page.loadPlans(page.formatDate(page.calendarView.getCurrentDate(), "yyyyMM"));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<PullRefreshListView> refreshView) {
		page.pageNum++;
		if (page.selectedDay != null) {
			// Appending the two-digit selectedDay to yyyyMM gives the yyyyMMdd day form that
			// loadPlans accepts.
			page.loadPlans(page.formatDate(page.calendarView.getCurrentDate(), "yyyyMM") + page.selectedDay);
		} else {
			page.loadPlans(page.formatDate(page.calendarView.getCurrentDate(), "yyyyMM"));
		}
	}
}
