/*
 * Holds the ProjectDetailPage whose requestProjectDetail() runs on a pull down. The spinner is
 * cleared by ProjectDetailHandler's detail cases, which call refreshLayout.onRefreshComplete().
 */
package com.renterio.and.activity.project;

import android.widget.ScrollView;

class ProjectDetailRefreshListener implements com.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2<ScrollView> {
	
	ProjectDetailRefreshListener(ProjectDetailPage page2) {
		this.page=page2;
	}
	
	private final ProjectDetailPage page;

	@Override
	public void onPullDownToRefresh(com.view.pulltorefresh.PullToRefreshBase<ScrollView> refreshView) {
		// Only onPullDownToRefresh() acts, reloading the project detail; onPullUpToRefresh() is left empty.
		page.requestProjectDetail();
	}

	@Override
	public void onPullUpToRefresh(com.view.pulltorefresh.PullToRefreshBase<ScrollView> refreshView) {
		
	}
	
}
