/*
 * Confirm button for the investment-success dialog: dismisses the page load client's dialog when
 * one is set, then finishes the web view page.
 */
package com.renterio.and.activity.account.recharge;

import android.view.View;

class DialogFinishClickListener implements View.OnClickListener {
    final WebViewDialogRunnable runnable;

    DialogFinishClickListener(WebViewDialogRunnable webViewDialogRunnable) {
        this.runnable = webViewDialogRunnable;
    }

    public void onClick(View view) {
        if (this.runnable.dialogHolder.loadingDialog != null) {
            this.runnable.dialogHolder.loadingDialog.dismiss();
        }
        // Dismissing first keeps the dialog from outliving the finished activity.
        this.runnable.dialogHolder.webViewPage.finish();
    }
}
