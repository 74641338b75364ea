package com.renterio.and.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The next button is enabled whenever the new password field is non-empty; the format is checked on click.
 */
class PasswordInputWatcher implements TextWatcher {
	final FindPwdNext owner;

	PasswordInputWatcher(FindPwdNext owner) {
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
		owner.nextButton.setEnabled(!TextUtils.isEmpty(s));
	}
}
