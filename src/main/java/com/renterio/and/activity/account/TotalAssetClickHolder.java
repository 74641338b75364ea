/*
 * Handles clicks on the total-asset page's sub title bar. Only the left button acts, calling the
 * page's handleBackKey(); the center and right buttons do nothing.
 */
package com.renterio.and.activity.account;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

/**
 * @Description: 总资产详情点击事件持有者
 * 
 * @File: TotalAssetClickHolder.java
 */
class TotalAssetClickHolder extends SubTitleBar {

	final TotalAssetPage totalAssetPage;

	TotalAssetClickHolder(TotalAssetPage totalAssetPage, View view) {
		super(view);
		this.totalAssetPage = totalAssetPage;
	}

	@Override
	protected void onCenterClick(View v) {

	}

	@Override
	protected void onRightClick(View v) {

	}

	@Override
	protected void onLeftClick(View v) {
		totalAssetPage.handleBackKey();
	}
}
