/*
 * Listener for the alert shown when a recharge request is refused; confirm and cancel both do
 * nothing, so the alert only reports the server's message.
 */
package com.renterio.and.activity.account.recharge;

import com.renterio.and.util.PromptManager;

class RechargeFailureAlertListener implements PromptManager.ReChargeClickListener {
    final RechargeResponseHandler responseHandler;

    RechargeFailureAlertListener(RechargeResponseHandler rechargeResponseHandler) {
        this.responseHandler = rechargeResponseHandler;
    }

    public void onClickCancel() {
    }

    public void onClickConfirm() {
    }
}
