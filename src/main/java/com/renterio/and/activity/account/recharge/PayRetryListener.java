/*
 * Retry button for the failed-payment alert, which resends the last Charge's payment message
 * through a new MobileSecurePayer, reporting back to the page handler.
 */
package com.renterio.and.activity.account.recharge;

import com.renterio.and.util.PromptManager;
import com.yintong.pay.utils.MobileSecurePayer;

class PayRetryListener implements PromptManager.ReChargeClickListener {
    final RechargeResponseHandler responseHandler;

    PayRetryListener(RechargeResponseHandler rechargeResponseHandler) {
        this.responseHandler = rechargeResponseHandler;
    }

    public void onClickCancel() {
    }

    public void onClickConfirm() {
        // responseHandler.charge is the Charge parsed from the most recent REQ_RECHARGE_SUCCESS
        // reply.
        new MobileSecurePayer().pay(this.responseHandler.charge.getLLMessage(), this.responseHandler.page.handler, 7, this.responseHandler.page);
    }
}
