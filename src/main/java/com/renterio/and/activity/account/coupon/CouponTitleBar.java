/*
 * Title bar for the coupon page. Only the left button does anything, and it runs the page's back
 * handling.
 */
package com.renterio.and.activity.account.coupon;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class CouponTitleBar extends SubTitleBar {

	final Couponpage page;

	CouponTitleBar(Couponpage couponpage, View view) {
		super(view);
		page = couponpage;
	}

	@Override
	protected void onCenterClick(View view) {

	}

	@Override
	protected void onRightClick(View view) {

	}

	@Override
	protected void onLeftClick(View view) {
		page.handleBackKey();
	}

}
