/*
 * Prompt listener on a WebPageClient: confirming finishes its WebViewPage without setting any
 * result code, and cancelling does nothing.
 */
package com.renterio.and.activity;

import com.renterio.and.util.PromptManager;

class ConfirmFinishBListener implements PromptManager.ReChargeClickListener {

	final WebViewPage.WebPageClient owner;

	ConfirmFinishBListener(WebViewPage.WebPageClient owner) {
		this.owner = owner;
	}

	@Override
	public void onClickConfirm() {
		owner.webViewPage.finish();
	}

	@Override
	public void onClickCancel() {
	}
}
