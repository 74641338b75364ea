/*
 * Prompt listener for the client's WebViewPage: confirm closes the page with no explicit result
 * code, and cancel leaves the prompt's outcome without effect.
 */
package com.renterio.and.activity;

import com.renterio.and.util.PromptManager;

class ConfirmFinishListener implements PromptManager.ReChargeClickListener {

	final WebViewPage.WebPageClient owner;

	ConfirmFinishListener(WebViewPage.WebPageClient owner) {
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
