/*
 * Handles the gesture dialog buttons: confirm flips the SettingPage toggle and cancel calls the
 * app's closeGesturePassword.
 */
package com.renterio.and.activity.others;

import com.renterio.and.util.PromptManager;

class GestureConfirmListener implements PromptManager.ReChargeClickListener {

	GestureConfirmListener(final GestureToggleListener2 listener) {
		this.listener = listener;
	}

	final GestureToggleListener2 listener;

	@Override
	public void onClickConfirm() {
		listener.m.toggleButton.toggle();
	}

	@Override
	public void onClickCancel() {
		listener.m.app.closeGesturePassword();
	}
}
