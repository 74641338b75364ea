/*
 * Enables the find-password next button only while the watched field holds at least six characters
 * and the trimmed phone field is not empty. Each edit to the watched field checks both conditions
 * again.
 */
package com.renterio.and.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.renterio.and.util.StringUtils;

class FindPwdTextWatcher implements TextWatcher{
	final FindPwdPage owner;
	FindPwdTextWatcher(FindPwdPage owner){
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
		// Example: five characters keeps the button disabled, and so does six characters when the
		// phone field holds only spaces.
		if(!TextUtils.isEmpty(s) && s.length()>=6 && !StringUtils.isEmpty(owner.phoneEdit.getText().toString().trim())){
			owner.nextButton.setEnabled(true);
		}else{
			owner.nextButton.setEnabled(false);
		}
	}
}
