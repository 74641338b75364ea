/*
 * Recharge prompt listener whose confirm and cancel both do nothing, for prompts that need no
 * follow-up action.
 */
package com.renterio.and.activity.account.recharge;

import com.renterio.and.util.PromptManager;

class RechargePageNoOpListener implements PromptManager.ReChargeClickListener {
    final RechargePage page;

    RechargePageNoOpListener(RechargePage rechargePage) { this.page = rechargePage; }

    public void onClickCancel() {
    }

    public void onClickConfirm() { }
}
