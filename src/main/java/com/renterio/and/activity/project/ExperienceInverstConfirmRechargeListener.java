/*
 * Acts on the confirm page's recharge prompt. Confirm reuses the supplied intent, points it at
 * RechargePage with SCENE 1, and passes the order, selected coupon and recharge bank. Before that
 * it copies the repay amount into the invest amount, so a non-numeric amount makes parseDouble
 * throw. Cancel does nothing.
 */
package com.renterio.and.activity.project;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.activity.account.recharge.RechargePage;
import com.renterio.and.util.PromptManager;

class ExperienceInverstConfirmRechargeListener implements
		PromptManager.ReChargeClickListener {

	final ExperienceInverstConfirmPage activity;
	private final Intent intent;

	ExperienceInverstConfirmRechargeListener(
			ExperienceInverstConfirmPage exprienceInverstConfirmPage,
			Intent intent) {
		this.activity = exprienceInverstConfirmPage;
		this.intent = intent;
	}

	@Override
	public void onClickConfirm() {
		intent.setClass(activity.context, RechargePage.class);
		intent.putExtra("SCENE", 1);
		// Copied before the order is put in the intent, so the recharge page receives the updated
		// invest amount.
		activity.order.setInverstamount(Double.parseDouble(activity.order
				.getRepayAmount()));
		intent.putExtra("ORDER", activity.order);
		intent.putExtra("COUPON", activity.selectedCoupon);
		intent.putExtra("RECHARGEBANK", activity.rechargeBank);
		activity.startActivityWithTransition(intent, R.anim.push_left_in,
				R.anim.push_left_out, false);
	}

	@Override
	public void onClickCancel() {

	}
}
