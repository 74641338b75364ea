/*
 * Dialog callback for the type "1" project branch of WebViewDialogHandler: confirm does nothing,
 * and cancel calls requestAccount on the handler's WebViewDialogPage.
 */
package com.renterio.and.activity;

import com.renterio.and.util.PromptManager;

class ExperienceCancelListener implements PromptManager.ReChargeClickListener {

	final WebViewDialogHandler owner;
	
	ExperienceCancelListener(WebViewDialogHandler owner){
		this.owner=owner;
	}

	@Override
    public void onClickConfirm() {
    }

    @Override
    public void onClickCancel() {
       owner.owner.requestAccount();
    }
}
