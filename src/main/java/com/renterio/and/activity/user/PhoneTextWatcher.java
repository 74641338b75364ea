package com.renterio.and.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import app.renterio.p2p.R;

import com.renterio.and.util.RegexTool;

/**
 * Enables the register button when the phone is a valid 11-digit number and the code field is
 * non-empty. The code field is looked up by id, as RegisterPage keeps it private.
 */
class PhoneTextWatcher implements TextWatcher {
	final RegisterPage owner;

	PhoneTextWatcher(RegisterPage owner) {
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
		EditText codeInput = (EditText) owner.findViewById(R.id.regist_verification_ev);
		owner.registButton.setEnabled(RegexTool.regexPhoneNumber(s.toString().trim())
				&& !TextUtils.isEmpty(codeInput.getText().toString().trim()));
	}
}
