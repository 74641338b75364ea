/*
 * Shows or masks the new-password field as the checkbox toggles, by switching its input type.
 */
package com.renterio.and.activity.user;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.widget.CompoundButton;

class ModifyPwdVisibilityListener implements CompoundButton.OnCheckedChangeListener{
	final ModifyLoginPwdPage owner;
	ModifyPwdVisibilityListener(ModifyLoginPwdPage owner){
		this.owner = owner;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			owner.newPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			owner.newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// After the input-type switch the cursor is placed after the last character; with 8
		// characters, the selection goes to index 8.
		Editable etable = owner.newPasswordEdit.getText();
		Selection.setSelection(etable, etable.length());// 不光标将会跳转到第一位
	}
}
