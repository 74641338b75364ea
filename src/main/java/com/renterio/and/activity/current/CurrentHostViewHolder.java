/*
 * Title bar for CurrentHost: the left button calls the host's handleBackKey, and center and right
 * clicks do nothing.
 */
package com.renterio.and.activity.current;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class CurrentHostViewHolder extends SubTitleBar {

	final CurrentHost currentHost;

	CurrentHostViewHolder(CurrentHost host, View sub) {
		super(sub);
		this.currentHost = host;
	}

	@Override
	protected void onCenterClick(View v) {

	}

	@Override
	protected void onLeftClick(View v) {
		currentHost.handleBackKey();
	}

	@Override
	protected void onRightClick(View v) {

	}

}
