/*
 * Turns the calendar page's plan request results into UI changes. A TYPE_INIT message carries the
 * response JSON. On success it refreshes the header totals, marks repayment days in the calendar
 * and animates an orange circle from the last position to the tapped day. It then fills or extends
 * the list according to pageNum. TYPE_MORE is handled as the failure path. Both known types end
 * the pull-to-refresh spinner, and every message then goes on to the base handler.
 */
package com.renterio.and.activity.account.repayplan;

import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.DataList;
import com.renterio.and.bean.ProjectRepayPlan;
import com.renterio.and.util.ListUtils;
import com.renterio.and.util.ViewUtils;
import com.view.pulltorefresh.PullToRefreshBase;

import java.util.List;

class CalendarHandler extends BaseActivityHandler {
	final RepayPlanCalendarPage page;

	CalendarHandler(RepayPlanCalendarPage activity, BaseActivity ctx) {
		super(ctx);
		page = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case RepayPlanCalendarPage.TYPE_MORE:
			page.showToast("网络异常");
			// A failed load reopens the arrows and day taps, and a failed later page is asked again.
			RepayPlanCalendarPage.loadingCount = 0;
			if(page.pageNum>1){
				page.pageNum--;
			}
			page.planList.onRefreshComplete();
			break;
		case RepayPlanCalendarPage.TYPE_INIT:
			DataList calendar = JSONObject.parseObject((String)msg.obj, DataList.class);
			// The server timestamp is stored before isOk is checked, so a response that is not ok
			// still updates it.
			page.app.setServerTimestamp(calendar.getTimestamp());
			if(calendar.isOk()){
				page.updateHeader(calendar);
				List<String> days = JSONArray.parseArray(calendar.getRepaymentDate(), String.class);
				page.calendarView.setSelectedDate(days);
				RepayPlanCalendarPage.loadingCount = 0;
				// After a successful load only pull-up for further pages stays enabled, and
				// pull-down is switched off.
				page.planList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				// With a day selected, the month button turns grey and a circle moves to the day.
				// With no day selected, the month button turns orange.
				if (page.selectedDay != null) {
					page.calendarCenterText.setBackgroundResource(R.drawable.bg_calendarmonth_gray_shape);
					page.calendarCenterText.setTextColor(page.getResources().getColor(R.color.black));
					if (page.selectedRect != null && page.selectedDay != null) {
						ImageView bg = new ImageView(page);
						bg.setImageResource(R.drawable.crilcle_orange);
						page.calendarContainer.addView(bg);
						// Width and height are both twice the rounded third value of selectedRect,
						// so that value sizes the circle.
						bg.setLayoutParams(new RelativeLayout.LayoutParams(
								Math.round(page.selectedRect[2]) * 2, Math
										.round(page.selectedRect[2]) * 2));
						// The target y is shifted down by 40dp, the same offset
						// CalendarItemClickListener adds when it saves lastRect, so the start and
						// end points are measured the same way.
						page.animateToPosition(bg, page.lastRect[0],page.lastRect[1], page.selectedRect[0], page.selectedRect[1]+ ViewUtils.dip2px(page, 40));
					}
					page.calendarView.setDownDate(page.selectedDay);
				} else {
					// In this branch selectedDay is null, so the calendar's down date is set to
					// null.
					page.calendarView.setDownDate(page.selectedDay);
					page.calendarCenterText.setBackgroundResource(R.drawable.bg_calendarmonth_orange_shape);
					page.calendarCenterText.setTextColor(page.getResources().getColor(R.color.white));
				}
				List planItems = JSONArray.parseArray(calendar.getList(), ProjectRepayPlan.class);
				// Page 1 replaces the rows and later pages append. An empty first page clears the
				// list, and an empty later page keeps the existing rows and only shows a toast.
				if(!ListUtils.isEmpty(planItems)){
					if (page.pageNum == 1) {
						page.planAdapter.replaceData(planItems);
					} else {
						page.planAdapter.appendData(planItems);
					}	
				} else {
					if (page.pageNum == 1) {
						page.planAdapter.clearData();
					} else {
						page.showToast("没有更多数据");
						page.planAdapter.notifyDataSetChanged();
					}	
				}
				
			}else{
				page.showToast(calendar.codeDesc);
			}
			page.planList.onRefreshComplete();
			break;
		default:
			break;
		}
		// The base handler still receives every message, after the page has been updated.
		super.handleMessage(msg);
	}
}
