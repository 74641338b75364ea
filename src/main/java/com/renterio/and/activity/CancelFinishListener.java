/*
 * Prompt listener that closes the given WebViewPage when Cancel is clicked and ignores Confirm.
 */
package com.renterio.and.activity;

import com.renterio.and.util.PromptManager;

class CancelFinishListener implements PromptManager.ReChargeClickListener{

	final WebViewPage page;
	
	CancelFinishListener(WebViewPage page){
		this.page=page;
	}
	
	@Override
	public void onClickConfirm() {
	
	}

	@Override
	public void onClickCancel() {
		page.finish();
	}

	
}
