/*
 * Prompt callback for the amount-out page: confirm calls submitOutAmount on the page, and cancel
 * is left empty.
 */
package com.renterio.and.activity.current;

import com.renterio.and.util.PromptManager;

class AmountOutPromptListener implements PromptManager.ReChargeClickListener {
	final CurrentInputAmountOutPage amountOutPage;

	AmountOutPromptListener(CurrentInputAmountOutPage page) {
		this.amountOutPage = page;
	}

	@Override
	public void onClickConfirm() {
		amountOutPage.submitOutAmount();
	}

	@Override
	public void onClickCancel() {
	}
}
