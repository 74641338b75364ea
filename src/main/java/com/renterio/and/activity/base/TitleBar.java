package com.renterio.and.activity.base;

import android.view.View;

import app.renterio.p2p.R;

/**
 * The sub-title bar with a back button: the left image button is the back view and goes to
 * onBackClick; the left and right texts go to onLeftClick and onRightClick.
 */
public abstract class TitleBar extends SubTitleBar {
	public View backView;

	public TitleBar(View v) {
		super(v);
		backView = leftButton;
	}

	public TitleBar setTitle(String title) {
		setCenterText(title);
		return this;
	}

	/**
	 * Hides the back view and both side buttons.
	 */
	public TitleBar resetViews() {
		hideButtons();
		return this;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sub_title_left_bt) {
			onBackClick(v);
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void onCenterClick(View v) {
	}

	protected abstract void onBackClick(View v);
}
