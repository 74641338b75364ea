/*
 * Confirm handler that submits a recharge with a card number, name and id fixed when the listener
 * is built, rather than read from the screen when tapped; cancel does nothing.
 */
package com.renterio.and.activity.account.recharge;

import com.renterio.and.util.PromptManager;

class FixedPayConfirmListener implements PromptManager.ReChargeClickListener {
    final RechargePage page;
    /**
     * Captured once at construction and passed unchanged to submitRecharge, so later edits on the
     * page do not change them.
     */
    private final String cardPayNo;
    private final String cardPayName;
    private final String cardPayId;

    FixedPayConfirmListener(RechargePage rechargePage, String cardPayNo, String cardPayName, String cardPayId){
        this.page = rechargePage;
        this.cardPayNo = cardPayNo;
        this.cardPayName = cardPayName;
        this.cardPayId = cardPayId;
    }

    public void onClickCancel() {
    }

    public void onClickConfirm() {
        this.page.submitRecharge(this.cardPayNo, this.cardPayName, this.cardPayId);
    }
}
