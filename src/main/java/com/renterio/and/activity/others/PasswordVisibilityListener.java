/*
 * Switches the password field on the gesture-close confirmation page between two raw input-type
 * values by check state. Unlike the password check page's listener, it does not move the cursor
 * afterwards.
 */
package com.renterio.and.activity.others;

import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final CloseGestureEnsurePage closeGestureEnsurePage;

	PasswordVisibilityListener(CloseGestureEnsurePage closeGestureEnsurePage) {
		this.closeGestureEnsurePage = closeGestureEnsurePage;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			closeGestureEnsurePage.passwordInput.setInputType(144);
		} else {
			closeGestureEnsurePage.passwordInput.setInputType(129);
		}
	}
}
