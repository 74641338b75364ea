/*
 * Gives the out-of-hours contact alert empty left and right callbacks, so neither button adds any
 * action; the stored handler is not read.
 */
package com.renterio.and.activity.others;

import com.renterio.and.util.PromptManager;

class WorkTimeAlertListener implements PromptManager.ClickListener{

	WorkTimeAlertListener(MorePageHandler morePageHandler) {
		this.handler = morePageHandler;
	}

	final MorePageHandler handler;

	@Override
	public void onClickRight() {
		
	}

	@Override
	public void onClickLeft() {
	}
}
