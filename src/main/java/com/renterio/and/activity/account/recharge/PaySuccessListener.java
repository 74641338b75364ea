/*
 * Confirm button for the recharge-success alert; it finishes the recharge page, and cancel does
 * nothing.
 */
package com.renterio.and.activity.account.recharge;

import com.renterio.and.util.PromptManager;

class PaySuccessListener implements PromptManager.ReChargeClickListener {
    final RechargeResponseHandler responseHandler;

    PaySuccessListener(RechargeResponseHandler rechargeResponseHandler) {
        this.responseHandler = rechargeResponseHandler;
    }

    public void onClickCancel() {
    }

    public void onClickConfirm() {
        this.responseHandler.page.finish();
    }
}
