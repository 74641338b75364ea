/*
 * Passed to PromptManager.showContactAlert by InvestFailureHandler for its working-hours alert;
 * its left and right click callbacks do nothing.
 */
package com.renterio.and.activity.project;

import com.renterio.and.util.PromptManager;

class ContactAlertListener implements PromptManager.ClickListener {
	
	ContactAlertListener(InvestFailureHandler investFailureHandler) {
		this.owner=investFailureHandler;
	}
	
	private final InvestFailureHandler owner;

	@Override
	public void onClickRight() {
	}

	@Override
	public void onClickLeft() {
	}
	
}
