/*
 * Switches the coupon list between the unused, used and expired tabs. It resets paging, sets
 * couponType to the string the server filters on, and reloads page 1. An id that matches no case
 * keeps the previous couponType.
 */
package com.renterio.and.activity.account.coupon;

import android.widget.RadioGroup;

import app.renterio.p2p.R;

import com.renterio.and.util.ViewUtils;

class CouponTabListener implements RadioGroup.OnCheckedChangeListener {
	final Couponpage page;

	CouponTabListener(Couponpage couponpage) {
		page = couponpage;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		ViewUtils.onCheckedChanged(page.getApplicationContext(), group, checkedId);
		/**
		 * 模块之间切换 重置初始化变量
		 */
		page.pageNum = 1;
		page.coupons.clear();

		switch (checkedId) {
		case R.id.notuse_btn:
			page.couponType = "unUse";

			break;
		case R.id.used_btn:
			page.couponType = "used";

			break;
		case R.id.timeout_btn:
			page.couponType = "expired";

			break;
		}
		page.loadCoupons();
	}

}
