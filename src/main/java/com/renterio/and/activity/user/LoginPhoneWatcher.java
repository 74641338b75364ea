/*
 * Switches the login button on or off after each edit to the phone field.
 */
package com.renterio.and.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class LoginPhoneWatcher implements TextWatcher{
	final LoginPage owner;
	LoginPhoneWatcher(LoginPage owner){
		this.owner = owner;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// An empty field has length 0, so both tests hold and the button is disabled. Any
		// non-empty text, whether 5 digits or 11, enables it.
		if(TextUtils.isEmpty(s) && s.length() != 11){
			owner.loginButton.setEnabled(false);
		}else{
			owner.loginButton.setEnabled(true);
		}
	}
}
