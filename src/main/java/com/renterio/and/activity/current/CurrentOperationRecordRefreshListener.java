/*
 * Drives paging for the operation-record page. Pull-down resets pageNum to 1 so the reply replaces
 * the list, and pull-up advances it before requesting, e.g. from 2 to 3, so the reply is appended.
 */
package com.renterio.and.activity.current;

class CurrentOperationRecordRefreshListener implements com.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2<com.view.pulltorefresh.PullRefreshListView> {

	final CurrentOperationRecordPage page;

	CurrentOperationRecordRefreshListener(CurrentOperationRecordPage page) {
		this.page = page;
	}

	@Override
	public void onPullDownToRefresh(com.view.pulltorefresh.PullToRefreshBase<com.view.pulltorefresh.PullRefreshListView> refreshView) {
		page.pageNum = 1;
		page.requestRecords();
	}

	@Override
	public void onPullUpToRefresh(com.view.pulltorefresh.PullToRefreshBase<com.view.pulltorefresh.PullRefreshListView> refreshView) {
		page.pageNum += 1;
		page.requestRecords();
	}
}
