/*
 * Confirm listener for the coupon-exchange success prompt: it loads the page's url into its
 * WebView again, and skips the load when url is empty; Cancel does nothing.
 */
package com.renterio.and.activity;

import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;

class OpenUrlConfirmListener implements PromptManager.ReChargeClickListener{

	final WebViewMessageHandler handler;
	
	OpenUrlConfirmListener(WebViewMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClickConfirm() {
		if(!StringUtils.isEmpty(handler.page.url)){
			handler.page.webView.loadUrl(handler.page.url);
		}
	}

	@Override
	public void onClickCancel() {
	}
	
}
