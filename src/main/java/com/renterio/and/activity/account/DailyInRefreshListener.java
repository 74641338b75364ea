/*
 * Handles pulling on the daily-income list: pulling down resets the page counter to 1 and reloads
 * the records, so DailyInHandler replaces the rows. Pulling up does nothing.
 */
package com.renterio.and.activity.account;

import com.view.pulltorefresh.PullRefreshListView;
import com.view.pulltorefresh.PullToRefreshBase;

class DailyInRefreshListener implements PullToRefreshBase.OnRefreshListener2<PullRefreshListView> {

	final DailyInPage dailyInPage;

	DailyInRefreshListener(DailyInPage dailyInPage) {
		this.dailyInPage = dailyInPage;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<PullRefreshListView> refreshView) {
		dailyInPage.currentPage = 1;
		dailyInPage.loadProfitRecords();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<PullRefreshListView> refreshView) {

	}
}
