package com.renterio.and.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The register button is enabled whenever the password field is non-empty; the format is checked on click.
 */
class RegisterPasswordWatcher implements TextWatcher {
	final RegistNextpage owner;

	RegisterPasswordWatcher(RegistNextpage owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.registerButton.setEnabled(!TextUtils.isEmpty(s));
	}
}
