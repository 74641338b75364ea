/*
 * Handles clicks on the daily-income page's sub title bar, where only the left button does
 * anything: it runs the page's back handling.
 */
package com.renterio.and.activity.account;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

/**
 * @Description: 点击事件持有者
 * 
 * @File: DailyInClickHolder.java
 */
class DailyInClickHolder extends SubTitleBar {

	DailyInClickHolder(DailyInPage dailyInPage, View view) {
		super(view);
		this.dailyInPage = dailyInPage;
	}

	final DailyInPage dailyInPage;

	/**
	 * The center and right buttons do nothing on this page.
	 */
	@Override
	protected void onCenterClick(View v) {

	}

	@Override
	protected void onRightClick(View v) {

	}

	@Override
	protected void onLeftClick(View v) {
		dailyInPage.handleBackKey();
	}
}
