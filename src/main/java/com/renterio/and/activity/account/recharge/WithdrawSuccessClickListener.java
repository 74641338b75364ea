/*
 * Click handler for a finished withdrawal. It dismisses the loading dialog if one exists, finishes
 * the web view page and shows a success toast. It then opens CashPage with the slide-left
 * transition, passing the given bundle with only a title set.
 */
package com.renterio.and.activity.account.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.activity.account.cash.CashPage;

class WithdrawSuccessClickListener implements View.OnClickListener {
	final WebViewDialogRunnable owner;
	private final Bundle bundle;

	WithdrawSuccessClickListener(WebViewDialogRunnable activity, Bundle bundle) {
		owner = activity;
		this.bundle = bundle;
	}

	@Override
	public void onClick(View v) {
		if (owner.dialogHolder.loadingDialog != null) {
			owner.dialogHolder.loadingDialog.dismiss();
		}

		owner.dialogHolder.webViewPage.finishActivity();
		owner.dialogHolder.webViewPage.showToast("提现成功");

		// Clearing first means CashPage gets only the title extra, whatever the bundle held
		// before.
		bundle.clear();
		bundle.putString("title", "提现");

		Intent intent = new Intent(owner.dialogHolder.webViewPage, CashPage.class).putExtras(bundle);
		owner.dialogHolder.webViewPage.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
	}
}
