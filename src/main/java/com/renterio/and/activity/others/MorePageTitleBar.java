/*
 * Title bar for the more page: only the left tap acts, calling the page's back-key handling.
 */
package com.renterio.and.activity.others;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class MorePageTitleBar extends SubTitleBar {
	final MorePage morePage;

	MorePageTitleBar(MorePage morePage, View contentView) {
		super(contentView);
		this.morePage = morePage;
	}

	@Override
	protected void onCenterClick(View v) {

	}

	@Override
	protected void onRightClick(View v) {

	}

	@Override
	protected void onLeftClick(View v) {
		morePage.handleBackKey();
	}
}
