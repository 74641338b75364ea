/*
 * Switches the password field on the password check page between two raw input-type values as the
 * show-password box is checked or unchecked.
 */
package com.renterio.and.activity.others;

import android.text.Editable;
import android.text.Selection;
import android.widget.CompoundButton;

class EnsurePasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final EnsurePassword ensurePassword;

	EnsurePasswordVisibilityListener(EnsurePassword ensurePassword) {
		this.ensurePassword = ensurePassword;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			ensurePassword.passwordInput.setInputType(144);
		} else {
			ensurePassword.passwordInput.setInputType(129);
		}
		Editable etext = ensurePassword.passwordInput.getText();
		// After the type changes, the cursor is put at the end of the text so typing continues
		// after the last character.
		Selection.setSelection(etext, etext.length());
	}
}
