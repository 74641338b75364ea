package com.renterio.and.activity.current;

import android.widget.ScrollView;

/**
 * Only onPullDownToRefresh does anything, and it refetches the project info; onPullUpToRefresh is left empty.
 */
class CurrentFragmentRefreshListener implements com.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2<ScrollView> {

	final CurrentFragment fragment;

	CurrentFragmentRefreshListener(CurrentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(com.view.pulltorefresh.PullToRefreshBase<ScrollView> refreshView) {
		fragment.requestProjectInfo();
	}

	@Override
	public void onPullUpToRefresh(com.view.pulltorefresh.PullToRefreshBase<ScrollView> refreshView) {
	}
}
