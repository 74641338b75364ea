/*
 * Prompt listener that finishes the given WebViewPage whichever button is clicked, Confirm or
 * Cancel, so the dialog always ends the page.
 */
package com.renterio.and.activity;

import com.renterio.and.util.PromptManager;

class FinishOnClickListener implements PromptManager.ReChargeClickListener{
	
	final WebViewPage page;
	
	FinishOnClickListener(WebViewPage page){
		this.page=page;
	}
	
	@Override
	public void onClickConfirm() {
        page.finish();
	}

	@Override
	public void onClickCancel() {
		page.finish();
	}
}
