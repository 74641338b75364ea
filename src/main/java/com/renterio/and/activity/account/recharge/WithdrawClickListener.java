/*
 * Click handler that leaves the web view page for the cash screen. It dismisses the loading dialog
 * if one exists, finishes the web view page, then opens CashPage with the slide-left transition,
 * passing the given bundle with only a title set.
 */
package com.renterio.and.activity.account.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.activity.account.cash.CashPage;

class WithdrawClickListener implements View.OnClickListener {
	final WebViewDialogRunnable owner;
	private final Bundle bundle;

	WithdrawClickListener(WebViewDialogRunnable activity, Bundle bundle) {
		owner = activity;
		this.bundle = bundle;
	}

	@Override
	public void onClick(View v) {
		if (owner.dialogHolder.loadingDialog != null) {
			owner.dialogHolder.loadingDialog.dismiss();
		}

		owner.dialogHolder.webViewPage.finishActivity();

		// Clearing drops any extras already in the passed-in bundle, so CashPage receives only the
		// title.
		bundle.clear();
		bundle.putString("title", "提现");

		Intent intent = new Intent(owner.dialogHolder.webViewPage, CashPage.class).putExtras(bundle);
		owner.dialogHolder.webViewPage.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
	}
}
