/*
 * Title bar for CurrentIntroducelPage: the left button calls handleBackKey, and center and right
 * clicks do nothing.
 */
package com.renterio.and.activity.current;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class IntroduceViewHolder extends SubTitleBar {
	final CurrentIntroducelPage introducePage;

	IntroduceViewHolder(CurrentIntroducelPage page, View root) {
		super(root);
		this.introducePage = page;
	}

	@Override
	protected void onCenterClick(View v) {
	}

	@Override
	protected void onLeftClick(View v) {
		introducePage.handleBackKey();
	}

	@Override
	protected void onRightClick(View v) {
	}
}
