/*
 * Confirm handler for a recharge prompt that reads the typed amount, formats it with
 * ArithUtils.coverMoney and submits the recharge with empty card number, name and id; cancel does
 * nothing.
 */
package com.renterio.and.activity.account.recharge;

import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.PromptManager;

class BankCardConfirmListener implements PromptManager.ReChargeClickListener {
    final RechargePage page;

    BankCardConfirmListener(RechargePage rechargePage) { this.page = rechargePage; }

    public void onClickCancel() {
    }

    public void onClickConfirm() {
        this.page.submitRecharge(ArithUtils.coverMoney(this.page.rechargeView.chargeAmountEt.getText().toString().trim()), "", "");
    }
}
