/*
 * Prompt listener for the page held by a WebViewPage.WebPageClient: confirming does nothing, and
 * cancelling sets that page's result code to 12 and closes it.
 */
package com.renterio.and.activity;

import com.renterio.and.util.PromptManager;

class CancelExitCode12Listener implements PromptManager.ReChargeClickListener {

	final WebViewPage.WebPageClient owner;

	CancelExitCode12Listener(WebViewPage.WebPageClient owner) {
		this.owner = owner;
	}

	@Override
	public void onClickConfirm() {
	}

	@Override
	public void onClickCancel() {
		owner.webViewPage.setResult(12);
		owner.webViewPage.finish();
		return;
	}
}
