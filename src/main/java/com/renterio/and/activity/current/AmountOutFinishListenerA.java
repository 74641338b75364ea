/*
 * Prompt callback that closes the amount-out page on confirm, reaching it through the handler's
 * amountOutPage field; cancel does nothing.
 */
package com.renterio.and.activity.current;

import com.renterio.and.util.PromptManager;

class AmountOutFinishListenerA implements PromptManager.ReChargeClickListener {
	final AmountOutHandler amountOutHandler;

	AmountOutFinishListenerA(AmountOutHandler handler) {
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
