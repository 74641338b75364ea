/*
 * Drives paging for the asset-match list: pull-down resets pageNum to 1 and pull-up increments it,
 * then each calls requestList. pageNum must be set first because AssertMatchHandler reads it to
 * choose between replacing and appending rows.
 */
package com.renterio.and.activity.current;

import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.view.pulltorefresh.PullRefreshListView;

class AssertMatchRefreshListener implements OnRefreshListener2<PullRefreshListView> {

	final CurrentAssertMatchPage assertMatchPage;

	AssertMatchRefreshListener(CurrentAssertMatchPage page) {
		this.assertMatchPage = page;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<PullRefreshListView> refreshView) {
		assertMatchPage.pageNum = 1;
		assertMatchPage.requestList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<PullRefreshListView> refreshView) {
		assertMatchPage.pageNum++;
		assertMatchPage.requestList();
	}

}
