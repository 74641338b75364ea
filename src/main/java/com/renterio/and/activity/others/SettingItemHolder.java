/*
 * Title bar for SettingPage: a left click runs the page's handleBackKey, and center and right
 * clicks do nothing.
 */
package com.renterio.and.activity.others;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class SettingItemHolder extends SubTitleBar {

	final SettingPage m;

	@Override
	protected void onCenterClick(View v) {

	}

	@Override
	protected void onRightClick(View v) {
	}

	SettingItemHolder(final SettingPage m,View v) {
		super(v);
		this.m = m;
	}

	@Override
	protected void onLeftClick(View v) {
		m.handleBackKey();
	}

}
