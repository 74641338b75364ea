/*
 * Enables the login button whenever the password field has any text, and disables it when the
 * field is empty.
 */
package com.renterio.and.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class LoginPasswordWatcher implements TextWatcher {
	final LoginPage owner;
	LoginPasswordWatcher(LoginPage owner){
		this.owner = owner;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only this field is checked, so text here enables the button even when the phone field is
		// empty.
		if(TextUtils.isEmpty(s)){
			owner.loginButton.setEnabled(false);
		}else{
			owner.loginButton.setEnabled(true);
		}
	}
}
