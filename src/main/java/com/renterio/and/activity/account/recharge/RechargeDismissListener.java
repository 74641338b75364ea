/*
 * Click handler that closes the loading dialog held by the owner's dialog holder, and does nothing
 * when that dialog is null.
 */
package com.renterio.and.activity.account.recharge;

import android.view.View;

class RechargeDismissListener implements View.OnClickListener {
	final WebViewDialogRunnable owner;

	RechargeDismissListener(WebViewDialogRunnable activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		if (owner.dialogHolder.loadingDialog != null) {
			owner.dialogHolder.loadingDialog.dismiss();
		}
	}
}
