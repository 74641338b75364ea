/*
 * Title bar for the amount-in page: only the left button acts, calling the page's handleBackKey,
 * while center and right clicks are ignored.
 */
package com.renterio.and.activity.current;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class AmountInViewHolder extends SubTitleBar {

	final CurrentInputAmountPage amountInPage;

	AmountInViewHolder(CurrentInputAmountPage page, View sub) {
		super(sub);
		this.amountInPage = page;
	}

	@Override
	protected void onCenterClick(View v) {

	}

	@Override
	protected void onLeftClick(View v) {
		amountInPage.handleBackKey();
	}

	@Override
	protected void onRightClick(View v) {

	}

}
