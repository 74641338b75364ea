/*
 * Prompt callback owned by CurrentHost.AuthorizedLauncher: confirm reaches the host through the
 * owner's currentHost field and calls requestTransferOut, and cancel does nothing.
 */
package com.renterio.and.activity.current;

import com.renterio.and.util.PromptManager;

class CurrentHostInnerPromptListener implements PromptManager.ReChargeClickListener {

	final CurrentHost.AuthorizedLauncher owner;

	CurrentHostInnerPromptListener(CurrentHost.AuthorizedLauncher owner) {
		this.owner = owner;
	}

	@Override
	public void onClickConfirm() {
		this.owner.currentHost.requestTransferOut();
	}

	@Override
	public void onClickCancel() {

	}

}
