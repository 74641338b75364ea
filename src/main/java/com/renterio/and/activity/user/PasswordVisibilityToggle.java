/*
 * Toggles FindPwdNext's password field between plain and masked input, with the page's loading
 * flag holding the current state.
 */
package com.renterio.and.activity.user;

import android.text.InputType;
import android.view.View;

import app.renterio.p2p.R;

class PasswordVisibilityToggle implements View.OnClickListener {
	final FindPwdNext page;

	PasswordVisibilityToggle(FindPwdNext page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// loading true means the field is masked now: switch to visible text with the showpwd icon
		// and clear the flag; otherwise mask it again and set the flag.
		if ((page.loading)) {
			page.passwordEdit
					.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
							| InputType.TYPE_TEXT_VARIATION_NORMAL);
			page.visibilityToggle.setBackgroundResource(R.drawable.showpwd);
			page.loading = false;
		} else {
			page.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			page.visibilityToggle.setBackgroundResource(R.drawable.noshowowdt);
			page.loading = true;
		}
	}
}
