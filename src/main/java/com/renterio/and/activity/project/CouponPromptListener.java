/*
 * Listens to a PromptManager prompt on the amount page. Confirm only sets couponChosen to true.
 * Cancel opens SelectCouponPage with the push-left transition and waits for a result under request
 * code 9.
 */
package com.renterio.and.activity.project;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.util.PromptManager;

class CouponPromptListener implements PromptManager.ReChargeClickListener {
	
	CouponPromptListener(InverstInputAmountPage page2) {
		this.page=page2;
	}
	
	private final InverstInputAmountPage page;

	@Override
	public void onClickConfirm() {
		page.couponChosen = true;
	}

	@Override
	public void onClickCancel() {
		Intent intent = new Intent();
		intent.setClass(page.context, SelectCouponPage.class);
		page.startActivityForResultWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, 9);
	}
	
}
