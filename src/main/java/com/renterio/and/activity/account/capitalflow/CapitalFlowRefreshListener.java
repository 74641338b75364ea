/*
 * Drives paging for CapitalFlowPage by changing its pageNum and calling loadTrades for each pull
 * gesture. The resulting reply is handled by CapitalFlowHandler.
 */
package com.renterio.and.activity.account.capitalflow;

import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.TimeUtils;
import com.view.pulltorefresh.PullRefreshListView;
import com.view.pulltorefresh.PullToRefreshBase;

/**
 * 下拉刷新第一页，上拉加载下一页
 */
class CapitalFlowRefreshListener implements PullToRefreshBase.OnRefreshListener2<PullRefreshListView> {
	/**
	 * onPullDownToRefresh restarts from page 1 and records the refresh time, the same as
	 * showLastUpdateAndLoad. onPullUpToRefresh bumps pageNum before loading.
	 */
	final CapitalFlowPage page;
	
	CapitalFlowRefreshListener(CapitalFlowPage page){
		this.page=page;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<PullRefreshListView> refreshView) {
		// Resetting to 1 makes the handler replace the rows instead of appending them.
		this.page.pageNum=1;
		String timeString=PreferencesUtils.getString(this.page, this.page.lastUpdateKey, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(this.page, this.page.lastUpdateKey, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		this.page.lastUpdateView.setText("最后更新: " + timeString);
		this.page.loadTrades();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<PullRefreshListView> refreshView) {
		// For example, when pageNum 3 is loaded, a pull-up asks for page 4. If that request fails,
		// the handler sets pageNum back to 3.
		this.page.pageNum++;
		this.page.loadTrades();
	}

}
