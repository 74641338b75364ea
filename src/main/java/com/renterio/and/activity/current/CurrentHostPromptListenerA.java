/*
 * Prompt callback for CurrentHost that calls requestTransferOut on confirm and does nothing on
 * cancel.
 */
package com.renterio.and.activity.current;

import com.renterio.and.util.PromptManager;

class CurrentHostPromptListenerA implements PromptManager.ReChargeClickListener {

	final CurrentHost currentHost;

	CurrentHostPromptListenerA(CurrentHost host) {
		this.currentHost = host;
	}

	@Override
	public void onClickConfirm() {
		currentHost.requestTransferOut();
	}

	@Override
	public void onClickCancel() {
	}

}
