/*
 * Pull-to-refresh callbacks that page through the system-message list.
 */
package com.renterio.and.activity.others;

import android.view.View;

import com.view.pulltorefresh.PullToRefreshBase;

class SystemMessageRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final SystemMessagePage systemMessagePage;

	SystemMessageRefreshListener(SystemMessagePage systemMessagePage) {
		this.systemMessagePage = systemMessagePage;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

		// A pull-down restarts at page 1 and also resets the edit-mode title text, edit bar and
		// loading flag.
		systemMessagePage.pageNum = 1;
		systemMessagePage.requestMessages();
		systemMessagePage.titleBar.rightText.setText("编辑");
		systemMessagePage.editLayout.setVisibility(View.GONE);
		systemMessagePage.loading = false;
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

		// A pull-up asks for the next page; SystemMessageHandler lowers pageNum again if that
		// request fails.
		systemMessagePage.pageNum++;
		systemMessagePage.requestMessages();
	}
}
