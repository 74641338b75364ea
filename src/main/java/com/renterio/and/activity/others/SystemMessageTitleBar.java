/*
 * Title bar for the system-message page: the right button switches edit mode and the left one goes
 * back.
 */
package com.renterio.and.activity.others;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;
import com.view.pulltorefresh.PullToRefreshBase;

class SystemMessageTitleBar extends SubTitleBar {


	final SystemMessagePage systemMessagePage;

	SystemMessageTitleBar(SystemMessagePage systemMessagePage, View contentView) {
		super(contentView);
		this.systemMessagePage = systemMessagePage;
	}

	@Override
	protected void onCenterClick(View v) {

	}

	@Override
	protected void onRightClick(View v) {
		// When loading is false, the tap enters editing: it shows the done label and the edit bar
		// and disables pull-to-refresh. When loading is true, the tap restores the edit label and
		// both pull directions.
		systemMessagePage.messageAdapter.setEditMode(!systemMessagePage.loading);
		if (systemMessagePage.loading) {
			systemMessagePage.titleBar.rightText.setText("编辑");
			systemMessagePage.editLayout.setVisibility(View.GONE);
			systemMessagePage.loading = false;
			systemMessagePage.listView.setMode(PullToRefreshBase.Mode.BOTH);
		} else {
			systemMessagePage.titleBar.rightText.setText("完成");
			systemMessagePage.editLayout.setVisibility(View.VISIBLE);
			systemMessagePage.listView.setMode(PullToRefreshBase.Mode.DISABLED);
			systemMessagePage.loading = true;
		}
	}

	@Override
	protected void onLeftClick(View v) {
		systemMessagePage.handleBackKey();
	}
}
