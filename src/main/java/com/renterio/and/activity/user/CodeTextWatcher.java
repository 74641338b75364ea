package com.renterio.and.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import app.renterio.p2p.R;

import com.renterio.and.util.RegexTool;

/**
 * Enables the register button when the code field is non-empty and the phone is a valid 11-digit
 * number. The phone field is looked up by id, as RegisterPage keeps it private.
 */
class CodeTextWatcher implements TextWatcher {
	final RegisterPage owner;

	CodeTextWatcher(RegisterPage owner) {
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
		EditText mobileInput = (EditText) owner.findViewById(R.id.regist_mobile_et);
		owner.registButton.setEnabled(!TextUtils.isEmpty(s.toString().trim())
				&& RegexTool.regexPhoneNumber(mobileInput.getText().toString().trim()));
	}
}
