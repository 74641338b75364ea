/*
 * Title bar for the investment success page where only the left button acts, going back through
 * page.handleBackKey(); center and right clicks are ignored.
 */
package com.renterio.and.activity.project;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class InvestSuccessButtonHolder extends SubTitleBar {
	
	InvestSuccessButtonHolder(InvestSuccessPage page2, View rootView) {
		super(rootView);
		this.page=page2;
	}
	
	private final InvestSuccessPage page;

	@Override
	protected void onLeftClick(View v) {
		page.handleBackKey();
	}

	@Override
	protected void onCenterClick(View v) {
	}

	@Override
	protected void onRightClick(View v) {
	}
	
}
