/*
 * Title bar for CurrentOperationRecordPage where only the left button acts, forwarding taps to the
 * page's handleBackKey; center and right taps are ignored.
 */
package com.renterio.and.activity.current;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class CurrentOperationRecordTitleBar extends SubTitleBar {

	final CurrentOperationRecordPage page;

	CurrentOperationRecordTitleBar(CurrentOperationRecordPage page, View view) {
		super(view);
		this.page = page;
	}

	@Override
	protected void onCenterClick(View v) {
	}

	@Override
	protected void onRightClick(View v) {
	}

	@Override
	protected void onLeftClick(View v) {
		page.handleBackKey();
	}
}
