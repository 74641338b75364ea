/*
 * Drives RepayPlanPage's pull gestures. Pull-down resets to page 1, shows the previous refresh
 * time and stores the current one, and pull-up advances pageNum. Both then call loadPlans, which
 * sends the current pageNum.
 */
package com.renterio.and.activity.account.repayplan;

import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.TimeUtils;
import com.view.pulltorefresh.PullRefreshListView;
import com.view.pulltorefresh.PullToRefreshBase;

class PlanRefreshListener implements PullToRefreshBase.OnRefreshListener2<PullRefreshListView> {
	final RepayPlanPage page;

	PlanRefreshListener(RepayPlanPage activity) {
		page = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<PullRefreshListView> refreshView) {
		page.pageNum = 1;
		// Reading before writing puts the prior refresh time in the label, or the current time on
		// first use.
		String prevMillis = PreferencesUtils.getString(page.getContext(), page.prefKey, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(page.getContext(), page.prefKey, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		page.lastUpdateText.setText("最后更新: " + prevMillis);
		page.loadPlans();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<PullRefreshListView> refreshView) {
		page.pageNum++;
		page.loadPlans();
	}
}
