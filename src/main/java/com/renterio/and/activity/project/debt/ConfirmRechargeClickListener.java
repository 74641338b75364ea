/*
 * Prompt callback on the confirm page. On confirm it records the pay amount and available balance
 * on page.projectDetail, then opens RechargePage with that detail as the ORDER extra and SCENE 1,
 * reusing the Intent given to the constructor. Cancel does nothing.
 */
package com.renterio.and.activity.project.debt;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.activity.account.recharge.RechargePage;
import com.renterio.and.util.PromptManager;

class ConfirmRechargeClickListener implements PromptManager.ReChargeClickListener {

    private final Intent intent;

    final DebtInverstConfirmPage page;

    ConfirmRechargeClickListener(DebtInverstConfirmPage page, Intent intent) {
        this.page = page;
        this.intent = intent;
    }

    @Override
    public void onClickConfirm() {
        page.projectDetail.setInverstamount(page.payAmount);
        // Reads page.userAsset, which DebtConfirmMessageHandler fills when it gets message 7.
        page.projectDetail.setCanuse(page.userAsset.avaliable);
        intent.setClass(page.context, RechargePage.class);
        intent.putExtra("SCENE", 1);
        intent.putExtra("ORDER", page.projectDetail);
        page.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out,
                false);
    }

    @Override
    public void onClickCancel() {

    }

}
