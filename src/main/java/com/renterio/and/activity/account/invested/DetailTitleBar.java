/*
 * Title bar for the investment detail page. The left button runs the page's back handling, and the
 * other two callbacks do nothing.
 */
package com.renterio.and.activity.account.invested;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class DetailTitleBar extends SubTitleBar {
	final InverstedRecordDetailPage page;

	DetailTitleBar(InverstedRecordDetailPage detailPage, View view) {
		super(view);
		page = detailPage;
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
