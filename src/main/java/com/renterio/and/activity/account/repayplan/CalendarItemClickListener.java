/*
 * Connects CalendarView3 callbacks to RepayPlanCalendarPage. A day tap resets paging and records
 * the day as two digits. When no load is in flight, it also saves the animation start point and
 * requests that day's plans. The month arrows delegate to the page's reload methods.
 */
package com.renterio.and.activity.account.repayplan;

import android.os.Build;
import android.view.MotionEvent;

import com.renterio.and.util.ViewUtils;
import com.renterio.and.view.CalendarView3;

import java.util.Date;

class CalendarItemClickListener implements CalendarView3.OnCalendarListener {
	final RepayPlanCalendarPage page;

	CalendarItemClickListener(RepayPlanCalendarPage activity) {
		page = activity;
	}

	@Override
	public void onDateClick(Date day, MotionEvent event) {
		page.pageNum = 1;
		page.selectedDay = page.formatDate(day, "dd");
		if (RepayPlanCalendarPage.loadingCount == 0) {
			if (page.selectedRect != null) {
				// lastRect takes over the previous day's array. The 40dp shift matches the offset
				// CalendarHandler adds to the target y.
				page.lastRect = page.selectedRect;
				page.lastRect[1] = page.selectedRect[1]+ ViewUtils.dip2px(page, 40);
			} else {
				// With no earlier day, the circle starts from the month button, a quarter of its
				// width in. getX and getY need API 11, so older versions use layout bounds and
				// take the bottom edge for y.
				if (Build.VERSION.SDK_INT < 11) {
					page.lastRect[0] = (float) (page.calendarCenterText.getLeft()+ page.calendarCenterText.getWidth() / 4);
					page.lastRect[1] = (float) page.calendarCenterText.getBottom();
				} else {
					page.lastRect[0] = page.calendarCenterText.getX()+ page.calendarCenterText.getWidth() / 4;
					page.lastRect[1] = page.calendarCenterText.getY();
				}
			}
			page.selectedRect = page.calendarView.getDatePosition(page.selectedDay);
			page.loadPlans(page.formatDate(day, "yyyyMMdd"));
		}
	}

	@Override
	public void onPrevMonth() {
		page.reloadPrevMonth();
	}

	@Override
	public void onNextMonth() {
		page.reloadNextMonth();
	}
}
