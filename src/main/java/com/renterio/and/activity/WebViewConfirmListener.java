/*
 * Dialog callback for WebViewPage where only confirm acts, calling requestRecharge; cancel does
 * nothing.
 */
package com.renterio.and.activity;

import com.renterio.and.util.PromptManager;

class WebViewConfirmListener implements PromptManager.ReChargeClickListener {

	final WebViewPage owner;
	
	WebViewConfirmListener(WebViewPage owner){
		this.owner=owner;
	}

	@Override
    public void onClickConfirm() {
         owner.requestRecharge();
    }

    @Override
    public void onClickCancel() {

    }
}
