/*
 * Title bar of the transfer detail page: the left button calls page.handleBackKey, which finishes
 * the page with a slide-right animation; center and right clicks do nothing here.
 */
package com.renterio.and.activity.account.investtransfer;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class DetailTitleBar extends SubTitleBar {

	final InverstedTransferDetailPage page;
	DetailTitleBar(InverstedTransferDetailPage page, View view) {
		super(view);
		this.page = page;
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
