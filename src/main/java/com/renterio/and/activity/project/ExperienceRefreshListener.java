/*
 * Wires pull-to-refresh on the experience detail scroll view to its page: a pull down reloads
 * through page.requestProjectDetail() and a pull up does nothing.
 */
package com.renterio.and.activity.project;

import android.widget.ScrollView;

class ExperienceRefreshListener implements com.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2<ScrollView> {

	ExperienceRefreshListener(ExperienceProjectDetailPage page2) {
		this.page = page2;
	}

	private final ExperienceProjectDetailPage page;

	@Override
	public void onPullDownToRefresh(com.view.pulltorefresh.PullToRefreshBase<ScrollView> refreshView) {
		page.requestProjectDetail();
	}

	@Override
	public void onPullUpToRefresh(com.view.pulltorefresh.PullToRefreshBase<ScrollView> refreshView) {

	}

}
