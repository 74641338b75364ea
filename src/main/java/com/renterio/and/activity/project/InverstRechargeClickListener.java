/*
 * Confirm handler for the confirm page's recharge prompt. It reuses the Intent given at
 * construction, points it at RechargePage and adds SCENE 1 with the page's order and coupon. These
 * are read when the button is clicked, not at construction. Cancel does nothing.
 */
package com.renterio.and.activity.project;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.activity.account.recharge.RechargePage;
import com.renterio.and.util.PromptManager;

class InverstRechargeClickListener implements PromptManager.ReChargeClickListener {
	
	InverstRechargeClickListener(InverstConfirmPage page2, Intent intent) {
		this.page=page2;
		this.intent=intent;
	}
	
	private final InverstConfirmPage page;
	private final Intent intent;

	@Override
	public void onClickCancel() {
		
	}

	@Override
	public void onClickConfirm() {
		intent.setClass(page.context, RechargePage.class);
		intent.putExtra("SCENE", 1);
		intent.putExtra("ORDER", page.order);
		intent.putExtra("COUPON", page.coupon);
		page.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
	}
	
}
