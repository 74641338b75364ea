/*
 * Title bar for the password check page: center and right taps do nothing, and the left tap calls
 * the page's back-key handling.
 */
package com.renterio.and.activity.others;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class EnsurePasswordTitleBar extends SubTitleBar {

	final EnsurePassword ensurePassword;

	EnsurePasswordTitleBar(EnsurePassword ensurePassword, View contentView) {
		super(contentView);
		this.ensurePassword = ensurePassword;
	}

	@Override
	protected void onCenterClick(View v) {

	}

	@Override
	protected void onRightClick(View v) {

	}

	@Override
	protected void onLeftClick(View v) {
		ensurePassword.handleBackKey();
	}
}
