/*
 * Listener for the normal-project prompt shown when no trustee account is open; Cancel calls
 * page.requestTokenData() through the handler, while Confirm takes no action.
 */
package com.renterio.and.activity;

import com.renterio.and.util.PromptManager;

class ThirdPartyAccountCancelListener implements PromptManager.ReChargeClickListener{  //点击取消，请求数据
	
	final WebViewMessageHandler handler;

	ThirdPartyAccountCancelListener(WebViewMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClickConfirm() {
		
	}

	@Override
	public void onClickCancel() {
		handler.page.requestTokenData();
		
	}
	
}
