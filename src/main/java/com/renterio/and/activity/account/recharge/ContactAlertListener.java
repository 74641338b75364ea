/*
 * Listener for the out-of-hours contact alert built by RechargeResponseHandler; both buttons do
 * nothing, so the alert serves only as a notice.
 */
package com.renterio.and.activity.account.recharge;

import com.renterio.and.util.PromptManager;

class ContactAlertListener implements PromptManager.ClickListener {
    final RechargeResponseHandler responseHandler;

    ContactAlertListener(RechargeResponseHandler rechargeResponseHandler) {
        this.responseHandler = rechargeResponseHandler;
    }

    public void onClickLeft() { }

    public void onClickRight() { }
}
