/*
 * Click listener for the handler's contact-hours alert; both its left and right callbacks take no
 * action.
 */
package com.renterio.and.activity;

import com.renterio.and.util.PromptManager;

class ContactAlertClickListener implements PromptManager.ClickListener{

	final WebViewMessageHandler handler;
	
	ContactAlertClickListener(WebViewMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClickRight() {
		
	}

	@Override
	public void onClickLeft() {
		
	}

	
}
