/*
 * Dialog callback for WebViewPage where only cancel acts, calling requestTokenData; confirm does
 * nothing.
 */
package com.renterio.and.activity;

import com.renterio.and.util.PromptManager;

class WebViewCancelListener implements PromptManager.ReChargeClickListener {

	final WebViewPage owner;
	
	WebViewCancelListener(WebViewPage owner){
		this.owner=owner;
	}

	@Override
    public void onClickConfirm() {
    }

    @Override
    public void onClickCancel() {
       owner.requestTokenData();
    }
}
