/*
 * Handles the two buttons of the account-opening prompt raised by a debt invest click: confirm
 * does nothing, and cancel asks the project page for a token.
 */
package com.renterio.and.adapter;

import com.renterio.and.util.PromptManager;

class DebtAccountDialogListener implements PromptManager.ReChargeClickListener {
	final DebtInvestClickListener parent;

	DebtAccountDialogListener(DebtInvestClickListener listener) {
		parent = listener;
	}

	@Override
	public void onClickConfirm() {

	}

	@Override
	public void onClickCancel() {
		parent.adapter.projectPage.requestToken();
	}
}
