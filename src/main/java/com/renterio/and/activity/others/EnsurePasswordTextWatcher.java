package com.renterio.and.activity.others;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * The next button is enabled whenever the password field is non-empty.
 */
class EnsurePasswordTextWatcher implements TextWatcher {
	final EnsurePassword owner;

	EnsurePasswordTextWatcher(EnsurePassword owner) {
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
