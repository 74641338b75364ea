/*
 * Confirm button for the payment-opened dialog built by WebViewDialogRunnable: it first tells the
 * web view page that payment was opened, then dismisses the page load client's dialog if one is
 * set.
 */
package com.renterio.and.activity.account.recharge;

import android.view.View;

class DialogConfirmClickListener implements View.OnClickListener {
    final WebViewDialogRunnable runnable;

    DialogConfirmClickListener(WebViewDialogRunnable webViewDialogRunnable) {
        this.runnable = webViewDialogRunnable;
    }

    public void onClick(View view) {
        this.runnable.dialogHolder.webViewPage.onOpenPaymentSuccess();
        if (this.runnable.dialogHolder.loadingDialog != null) {
            this.runnable.dialogHolder.loadingDialog.dismiss();
        }
    }
}
