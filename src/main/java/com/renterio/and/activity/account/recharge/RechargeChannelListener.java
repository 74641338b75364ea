/*
 * Lets the user pick a support channel: left selects telephone, right selects QQ, and each stores
 * the choice in page.cardNo and then loads the contact config.
 */
package com.renterio.and.activity.account.recharge;

import com.renterio.and.util.PromptManager;

class RechargeChannelListener implements PromptManager.ClickListener {
    final RechargePage page;

    RechargeChannelListener(RechargePage rechargePage) {
        this.page = rechargePage;
    }

    public void onClickRight() {
        this.page.cardNo = "qq";
        // cardNo is set before the load because RechargeResponseHandler reads it on
        // REQ_CONFIG_SUCCESS to choose between dialing and opening QQ.
        this.page.loadRechargeConfig();
    }

    public void onClickLeft() {
        this.page.cardNo = "telephone";
        this.page.loadRechargeConfig();
    }
}
