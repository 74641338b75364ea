/*
 * Prompt callback for CurrentHost: confirm calls the host's requestTransferOut, and cancel is left
 * empty.
 */
package com.renterio.and.activity.current;

import com.renterio.and.util.PromptManager;

class CurrentHostPromptListenerB implements PromptManager.ReChargeClickListener {

	final CurrentHost currentHost;

	CurrentHostPromptListenerB(CurrentHost host) {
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
