/*
 * Callbacks for abandoning gesture setup: confirming clears the saved token preference, closes the
 * page and logs the app out; cancelling does nothing.
 */
package com.renterio.and.activity.user;

import com.renterio.and.AppConfig;
import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.PromptManager;

class GestureDiscardListener implements PromptManager.ReChargeClickListener{
	final GestureTitleBarHandler handler;

	GestureDiscardListener(GestureTitleBarHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClickConfirm() {
		PreferencesUtils.putString(handler.page.context, AppConfig.TOKEN_KEY, null);
		handler.page.handleBackKey();
		handler.page.app.logout();
	}

	@Override
	public void onClickCancel() {
	}
}
