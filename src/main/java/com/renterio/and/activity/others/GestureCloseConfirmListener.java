/*
 * Button callbacks for the dialog that asks whether to turn off the gesture password. Confirm
 * calls toggle() on the settings page's toggle button. Cancel clears the app's gesture-verified
 * state.
 */
package com.renterio.and.activity.others;

import com.renterio.and.util.PromptManager;

class GestureCloseConfirmListener implements PromptManager.ReChargeClickListener {
	final GestureToggleListener gestureToggleListener;

	GestureCloseConfirmListener(GestureToggleListener gestureToggleListener) {
		this.gestureToggleListener = gestureToggleListener;
	}

	@Override
	public void onClickConfirm() {
		gestureToggleListener.accountSetting.toggleButton.toggle();
	}

	@Override
	public void onClickCancel() {
		gestureToggleListener.accountSetting.app.clearGestureVerified();
	}
}
