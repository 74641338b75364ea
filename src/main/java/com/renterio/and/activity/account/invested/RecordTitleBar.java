/*
 * Title bar for the invested-records page. The left button runs the page's back handling, and the
 * other two callbacks do nothing.
 */
package com.renterio.and.activity.account.invested;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class RecordTitleBar extends SubTitleBar {

	final InverstedRecordPage page;

	RecordTitleBar(InverstedRecordPage recordPage, View view) {
		super(view);
		page = recordPage;
	}

	@Override
	protected void onCenterClick(View view) {

	}

	@Override
	protected void onRightClick(View view) {

	}

	@Override
	protected void onLeftClick(View view) {
		page.handleBackKey();
	}
}
