/*
 * Drives paging for the profit-record list: pull-down sets pageNum to 1 and pull-up adds one, then
 * each calls loadProfitRecords. ProfitRecordHandler reads pageNum to decide between setRecords and
 * appendRecords, so pageNum must change before the load.
 */
package com.renterio.and.activity.current;

import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.view.pulltorefresh.PullRefreshListView;

class ProfitRecordRefreshListener implements OnRefreshListener2<PullRefreshListView> {

	final CurrentProfitRecordPage profitRecordPage;

	ProfitRecordRefreshListener(CurrentProfitRecordPage page) {
		this.profitRecordPage = page;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<PullRefreshListView> refreshView) {
		profitRecordPage.pageNum = 1;
		profitRecordPage.loadProfitRecords();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<PullRefreshListView> refreshView) {
		profitRecordPage.pageNum++;
		profitRecordPage.loadProfitRecords();
	}

}
