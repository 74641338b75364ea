/*
 * Handles the two buttons of the account-opening prompt raised by a project item click: confirm
 * does nothing, and cancel asks the owning adapter's page for a token.
 */
package com.renterio.and.adapter;

import com.renterio.and.util.PromptManager;

class OpenAccountDialogListener implements PromptManager.ReChargeClickListener {
	final ProjectItemClickListener parent;
	
	OpenAccountDialogListener(ProjectItemClickListener listener) {
		parent = listener;
	}

	@Override
	public void onClickConfirm() {
		
	}

	@Override
	public void onClickCancel() {
		parent.owner.page.requestToken();
	}
}
