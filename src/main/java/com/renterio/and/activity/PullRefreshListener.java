/*
 * Pull-down on MainPage's scroll view calls requestProjects. IndexHandler ends the refresh and
 * loads banners when that reply or its failure arrives, and pull-up does nothing.
 */
package com.renterio.and.activity;

import android.widget.ScrollView;

import com.view.pulltorefresh.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
	
	final MainPage owner;
	PullRefreshListener(MainPage owner){
		this.owner=owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> arg0) {
		owner.requestProjects();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> arg0) {
		
	}
}
