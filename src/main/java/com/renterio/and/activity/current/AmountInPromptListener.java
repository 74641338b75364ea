/*
 * Prompt callback for the amount-in page: confirming the dialog calls submitAmount on the page,
 * while cancelling does nothing.
 */
package com.renterio.and.activity.current;

import com.renterio.and.util.PromptManager;

class AmountInPromptListener implements PromptManager.ReChargeClickListener {

	final CurrentInputAmountPage amountInPage;

	AmountInPromptListener(CurrentInputAmountPage page) {
		this.amountInPage = page;
	}


	@Override
	public void onClickConfirm() {
		amountInPage.submitAmount();
	}

	@Override
	public void onClickCancel() {
	}
}
