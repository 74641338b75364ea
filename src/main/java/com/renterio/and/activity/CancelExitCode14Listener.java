/*
 * Prompt listener for the client's WebViewPage: confirm does nothing, and cancel ends the page
 * after setting result code 14 for the activity that started it.
 */
package com.renterio.and.activity;

import com.renterio.and.util.PromptManager;

class CancelExitCode14Listener implements PromptManager.ReChargeClickListener {

	final WebViewPage.WebPageClient owner;

	CancelExitCode14Listener(WebViewPage.WebPageClient owner) {
		this.owner = owner;
	}

	@Override
	public void onClickConfirm() {
	}

	@Override
	public void onClickCancel() {
		owner.webViewPage.setResult(14);
		owner.webViewPage.finish();
		return;
	}
}
