/*
 * Title bar for the amount-out page: the left button calls the page's handleBackKey, and center
 * and right clicks are ignored.
 */
package com.renterio.and.activity.current;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class AmountOutViewHolder extends SubTitleBar {

	final CurrentInputAmountOutPage amountOutPage;

	AmountOutViewHolder(CurrentInputAmountOutPage page, View sub) {
		super(sub);
		this.amountOutPage = page;
	}

	@Override
	protected void onCenterClick(View v) {

	}

	@Override
	protected void onLeftClick(View v) {
		amountOutPage.handleBackKey();
	}

	@Override
	protected void onRightClick(View v) {

	}

}
