/*
 * Prompt listener bound to a WebPageClient: confirming leaves the page open, and cancelling sets
 * result code 13 on its WebViewPage and then finishes it.
 */
package com.renterio.and.activity;

import com.renterio.and.util.PromptManager;

class CancelExitCode13Listener implements PromptManager.ReChargeClickListener {

	final WebViewPage.WebPageClient owner;

	CancelExitCode13Listener(WebViewPage.WebPageClient owner) {
		this.owner = owner;
	}

	@Override
	public void onClickConfirm() {
	}

	@Override
	public void onClickCancel() {
		owner.webViewPage.setResult(13);
		owner.webViewPage.finish();
		return;
	}
}
