/*
 * Title bar for the real-name info page: only the left tap acts, calling the page's back-key
 * handling.
 */
package com.renterio.and.activity.others;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class UserNamepageTitleBar extends SubTitleBar {


	final UserNamepage userNamepage;

	UserNamepageTitleBar(UserNamepage userNamepage, View contentView) {
		super(contentView);
		this.userNamepage = userNamepage;
	}

	@Override
	protected void onCenterClick(View v) {

	}

	@Override
	protected void onRightClick(View v) {

	}

	@Override
	protected void onLeftClick(View v) {
		userNamepage.handleBackKey();
	}
}
