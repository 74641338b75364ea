package com.renterio.and.activity.current;

import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.view.pulltorefresh.d;

/**
 * Pull down reloads from page 1. Pull up bumps pageNum before requesting, so the handler reads the
 * new page.
 */
class AssertMatchRefreshListener implements OnRefreshListener2<d> {

	final CurrentAssertMatchPage assertMatchPage;

	AssertMatchRefreshListener(CurrentAssertMatchPage page) {
		this.assertMatchPage = page;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<d> refreshView) {
		assertMatchPage.pageNum = 1;
		assertMatchPage.requestList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<d> refreshView) {
		assertMatchPage.pageNum++;
		assertMatchPage.requestList();
	}

}
