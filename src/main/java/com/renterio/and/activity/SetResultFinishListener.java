/*
 * Prompt listener whose Cancel sets result code 15 before finish(), so the activity that started
 * the page receives that code; Confirm does nothing.
 */
package com.renterio.and.activity;

import com.renterio.and.util.PromptManager;

class SetResultFinishListener implements PromptManager.ReChargeClickListener {
	
	final WebViewPage page;
	
	SetResultFinishListener(WebViewPage page){
		this.page=page;
	}
	
	@Override
	public void onClickConfirm() {
	}

	@Override
	public void onClickCancel() {
		page.setResult(15);
		page.finish();
	}
}
