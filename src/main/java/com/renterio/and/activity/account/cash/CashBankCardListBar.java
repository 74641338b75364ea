/*
 * Title bar for the bank card list screen: its left button runs the activity's back handling,
 * while center and right clicks do nothing.
 */
package com.renterio.and.activity.account.cash;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

/**
 * 银行卡列表页面title bar
 *
 */
class CashBankCardListBar extends SubTitleBar {

	final CashBankCardList activity;

	CashBankCardListBar(CashBankCardList activity, View parentView) {
		super(parentView);
		this.activity = activity;
	}

	@Override
	protected void onCenterClick(View v) {
	}

	@Override
	protected void onLeftClick(View v) {
		activity.handleBackKey();
	}

	@Override
	protected void onRightClick(View v) {
	}
}
