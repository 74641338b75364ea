/*
 * Title bar for the account settings page: center and right taps do nothing, and the left tap
 * calls the page's own back-key handling.
 */
package com.renterio.and.activity.others;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class AccountSettingTitleBar extends SubTitleBar {
	final AccountSetting accountSetting;

	AccountSettingTitleBar(AccountSetting accountSetting, View contentView) {
		super(contentView);
		this.accountSetting = accountSetting;
	}

	@Override
	protected void onCenterClick(View v) {

	}

	@Override
	protected void onRightClick(View v) {

	}

	@Override
	protected void onLeftClick(View v) {
		accountSetting.handleBackKey();
	}
}
