/*
 * Title bar for the enter-success page: the left button calls the page's handleBackKey, while
 * center and right clicks are ignored.
 */
package com.renterio.and.activity.current;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class EnterSuccessViewHolder extends SubTitleBar {

	final CurrentEnterSuccessPage enterSuccessPage;

	EnterSuccessViewHolder(CurrentEnterSuccessPage page, View sub) {
		super(sub);
		this.enterSuccessPage = page;
	}

	@Override
	protected void onCenterClick(View v) {

	}

	@Override
	protected void onLeftClick(View v) {
		enterSuccessPage.handleBackKey();

	}

	@Override
	protected void onRightClick(View v) {

	}

}
