/*
 * Prompt callback used for the plain transfer-out success dialog: confirm finishes the amount-out
 * page through the handler, and cancel does nothing.
 */
package com.renterio.and.activity.current;

import com.renterio.and.util.PromptManager;

class AmountOutFinishListenerB implements PromptManager.ReChargeClickListener {
	final AmountOutHandler amountOutHandler;

	AmountOutFinishListenerB(AmountOutHandler handler) {
		this.amountOutHandler = handler;
	}

	@Override
	public void onClickConfirm() {
		this.amountOutHandler.amountOutPage.finish();
	}

	@Override
	public void onClickCancel() {
	}

}
