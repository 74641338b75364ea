/*
 * Title bar for the withdraw page: the left button runs the page's back handling, the right button
 * opens the withdraw help page, and the center does nothing.
 */
package com.renterio.and.activity.account.cash;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class CashPageTitleBar extends SubTitleBar {
	final CashPage page;
	CashPageTitleBar(CashPage activity, View parentView) {
		super(parentView);
		this.page = activity;
	}

	@Override
	protected void onCenterClick(View v) {
	}

	@Override
	protected void onLeftClick(View v) {
		page.handleBackKey();
	}

	@Override
	protected void onRightClick(View v) {
		
		//需要进入帮助界面
		page.openHelpPage();
	}
}
