/*
 * Handles the confirm dialog shown after a coupon is exchanged. Confirming resets the page to page
 * 1 and reloads the list so it shows the new state.
 */
package com.renterio.and.activity.account.coupon;

import com.renterio.and.util.PromptManager;

class CouponConfirmListener implements PromptManager.ReChargeClickListener{
	final CouponHandler handler;

	CouponConfirmListener(CouponHandler couponHandler) {
		handler = couponHandler;
	}
	
	@Override
	public void onClickConfirm() {
		handler.page.pageNum = 1;
		handler.page.loadCoupons();
	}

	@Override
	public void onClickCancel() {
		
	}

}
