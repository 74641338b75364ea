/*
 * Title bar for the find-password page: a left tap runs the page's back-key handling, and center
 * and right taps do nothing.
 */
package com.renterio.and.activity.user;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class FindPwdClickHandler extends SubTitleBar{
	final FindPwdPage owner;
	FindPwdClickHandler(FindPwdPage owner, View headerView){
		super(headerView);
		this.owner = owner;
	}
	@Override
	protected void onLeftClick(View v) {
		owner.handleBackKey();
	}

	@Override
	protected void onCenterClick(View v) {
	}
	@Override
	protected void onRightClick(View v) {
	}
}
