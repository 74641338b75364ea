/*
 * Shows a success dialog on the web view page, chosen by the page's type string: openPayment,
 * invest, recharge, bindBankCard or cash. Each dialog is stored in the page load client's
 * loadingDialog so confirm listeners such as DialogConfirmClickListener can dismiss it, and each
 * listener gets this runnable to reach the page. An empty type or any other value shows nothing.
 */
package com.renterio.and.activity.account.recharge;

import android.os.Bundle;

import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;

class WebViewDialogRunnable implements Runnable {
	final RechargeWebViewPage.PageLoadClient dialogHolder;

	WebViewDialogRunnable(RechargeWebViewPage.PageLoadClient pageLoadClient) {
        this.dialogHolder = pageLoadClient;
    }

    public void run() {
        // A new empty Bundle is built on every run; only the bindBankCard and cash listeners
        // receive it.
        final Bundle bundle = new Bundle();
        if (!StringUtils.isEmpty(this.dialogHolder.webViewPage.type)) {
            // Matches are exact and case-sensitive.
            if (this.dialogHolder.webViewPage.type.equals("openPayment")) {
                this.dialogHolder.loadingDialog = PromptManager.showSimpleCustomDialog(this.dialogHolder.webViewPage, "提示", "开通三方支付成功", "确认", new DialogConfirmClickListener(this));
                // showSimpleCustomDialog may return null, in which case show() is skipped.
                if (this.dialogHolder.loadingDialog != null) {
                    this.dialogHolder.loadingDialog.show();
                }
            } else if (this.dialogHolder.webViewPage.type.equals("invest")) {
                this.dialogHolder.loadingDialog = PromptManager.showSimpleCustomDialog(this.dialogHolder.webViewPage, "提示", "投资成功", "确认", new DialogFinishClickListener(this));
                if (this.dialogHolder.loadingDialog != null) {
                    this.dialogHolder.loadingDialog.show();
                }
            } else if (this.dialogHolder.webViewPage.type.equals("recharge")) {
                this.dialogHolder.loadingDialog = PromptManager.showSimpleCustomDialog(this.dialogHolder.webViewPage, "提示", "充值成功", "确认", new RechargeDismissListener(this));
                if (this.dialogHolder.loadingDialog != null) {
                    this.dialogHolder.loadingDialog.show();
                }
            } else if (this.dialogHolder.webViewPage.type.equals("bindBankCard")) {
                this.dialogHolder.loadingDialog = PromptManager.showSimpleCustomDialog(this.dialogHolder.webViewPage, "提示", "绑定银行卡成功", "确认", new WithdrawClickListener(this, bundle));
                if (this.dialogHolder.loadingDialog != null) {
                    this.dialogHolder.loadingDialog.show();
                }
            } else if (this.dialogHolder.webViewPage.type.equals("cash")) {
                this.dialogHolder.loadingDialog = PromptManager.showSimpleCustomDialog(this.dialogHolder.webViewPage, "提示", "提现成功", "确认", new WithdrawSuccessClickListener(this, bundle));
                if (this.dialogHolder.loadingDialog != null) {
                    this.dialogHolder.loadingDialog.show();
                }
            }
        }
    }
}
