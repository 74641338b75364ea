/*
 * Toggles the registration password field between visible and masked text as the checkbox changes.
 * Unlike the modify-password listener, it leaves the cursor position unchanged.
 */
package com.renterio.and.activity.user;

import android.text.InputType;
import android.widget.CompoundButton;

class RegistNextVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final RegistNextpage owner;
	RegistNextVisibilityListener(RegistNextpage owner){
		this.owner = owner;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			owner.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
}
