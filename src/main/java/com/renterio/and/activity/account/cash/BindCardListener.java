/*
 * Handles the prompt shown when no card is bound: confirm marks the request as a regular (not
 * quick) bind and asks the page for a bind link, cancel leaves the page.
 */
package com.renterio.and.activity.account.cash;

import com.renterio.and.util.PromptManager;

class BindCardListener implements PromptManager.ReChargeClickListener {
	final CashPage page;
	BindCardListener(CashPage page) {
		this.page = page;
	}

	@Override
	public void onClickConfirm() {
		page.checkTag = CashPage.NOT_QUICK_BANK_FLAG;
		page.requestBindCard();
	}

	@Override
	public void onClickCancel() {
		page.handleBackKey();
	}

}
