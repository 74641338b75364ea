/*
 * Title bar for the profit-record page: only the left button acts, calling the page's
 * handleBackKey, and center and right clicks are ignored.
 */
package com.renterio.and.activity.current;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class ProfitRecordViewHolder extends SubTitleBar {

	final CurrentProfitRecordPage profitRecordPage;

	ProfitRecordViewHolder(CurrentProfitRecordPage page, View sub) {
		super(sub);
		this.profitRecordPage = page;
	}

	@Override
	protected void onCenterClick(View v) {

	}

	@Override
	protected void onLeftClick(View v) {
		profitRecordPage.handleBackKey();
	}

	@Override
	protected void onRightClick(View v) {

	}

}
