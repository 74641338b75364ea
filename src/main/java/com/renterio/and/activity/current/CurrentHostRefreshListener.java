/*
 * Pull-to-refresh callback for the CurrentHost scroll view: pulling down reloads account info
 * through requestAccountInfo, while pulling up does nothing. CurrentHostHandler calls
 * onRefreshComplete on messages 4 and 5.
 */
package com.renterio.and.activity.current;

import android.widget.ScrollView;

import com.view.pulltorefresh.PullToRefreshBase;
import com.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;

class CurrentHostRefreshListener implements OnRefreshListener2<ScrollView> {

	final CurrentHost currentHost;

	CurrentHostRefreshListener(CurrentHost host) {
		this.currentHost = host;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		currentHost.requestAccountInfo();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

	}

}
