/*
 * On confirm, passes the bank's no-card-pay value, the trimmed typed amount, the card number and
 * the nid to page.checkBankLimit; cancel does nothing.
 */
package com.renterio.and.activity.account.recharge;

import com.renterio.and.util.PromptManager;

class CardPayConfirmListener implements PromptManager.ReChargeClickListener {
    final RechargePage page;

    CardPayConfirmListener(RechargePage rechargePage) { this.page = rechargePage; }

    public void onClickCancel() {
    }

    public void onClickConfirm() {
        // Relies on page.rechargeBank having been set, as RechargeResponseHandler does on a
        // REQ_RECHARGE_INFO_SUCCESS reply.
        this.page.checkBankLimit(this.page.rechargeBank.getNoCardPay(), this.page.rechargeView.chargeAmountEt.getText().toString().trim(), this.page.rechargeBank.getCardNo(), this.page.rechargeBank.getNid());
    }
}
