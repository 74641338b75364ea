/*
 * Prompt callback whose confirm and cancel both do nothing; AmountOutHandler passes it to the
 * transfer-failure dialog.
 */
package com.renterio.and.activity.current;

import com.renterio.and.util.PromptManager;

class AmountOutNoopListener implements PromptManager.ReChargeClickListener {
	final AmountOutHandler amountOutHandler;

	AmountOutNoopListener(AmountOutHandler handler) {
		this.amountOutHandler = handler;
	}

	@Override
	public void onClickConfirm() {
	}

	@Override
	public void onClickCancel() {
	}

}
