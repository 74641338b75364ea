package com.renterio.and.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the ensure button when this (new password) field and the old password field are both non-empty.
 */
class NewPasswordWatcher implements TextWatcher {
	final ModifyLoginPwdPage owner;

	NewPasswordWatcher(ModifyLoginPwdPage owner) {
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
		owner.ensureButton.setEnabled(!TextUtils.isEmpty(s)
				&& !TextUtils.isEmpty(owner.oldPasswordEdit.getText()));
	}
}
