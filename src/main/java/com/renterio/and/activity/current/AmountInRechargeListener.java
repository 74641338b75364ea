/*
 * Prompt callback that keeps an amount string; its confirm button does nothing, and its cancel
 * button opens RechargePage.
 */
package com.renterio.and.activity.current;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.activity.account.recharge.RechargePage;
import com.renterio.and.util.PromptManager;

class AmountInRechargeListener implements PromptManager.ReChargeClickListener {
	final CurrentInputAmountPage amountInPage;
	private final String amount;

	AmountInRechargeListener(CurrentInputAmountPage page, String s) {
		this.amountInPage = page;
		this.amount = s;
	}

	@Override
	public void onClickConfirm() {
	}

	@Override
	public void onClickCancel() {
		// Cancel starts RechargePage with SCENE 2 and the stored amount as CURRENT_AMOUNT, using a
		// push-left transition; the trailing false is passed to startActivityWithTransition as is.
		Intent intent = new Intent(amountInPage, RechargePage.class);
		intent.putExtra("SCENE", 2);
		intent.putExtra("CURRENT_AMOUNT", amount);
		amountInPage.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
	}

}
