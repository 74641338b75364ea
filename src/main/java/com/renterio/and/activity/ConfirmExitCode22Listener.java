/*
 * Prompt listener on a WebPageClient's page: the confirm action is empty, and cancelling finishes
 * the WebViewPage with result code 22 set first.
 */
package com.renterio.and.activity;

import com.renterio.and.util.PromptManager;

class ConfirmExitCode22Listener implements PromptManager.ReChargeClickListener {

	final WebViewPage.WebPageClient owner;

	ConfirmExitCode22Listener(WebViewPage.WebPageClient owner) {
		this.owner = owner;
	}

	@Override
	public void onClickConfirm() {
	}

	@Override
	public void onClickCancel() {
		owner.webViewPage.setResult(22);
		owner.webViewPage.finish();
	}
}
