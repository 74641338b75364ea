/*
 * Invest button handler for a debt-transfer row; only items with status 1 react. A user with an
 * empty token is sent to the login page, a user without the third-party account gets a confirm
 * prompt, and anyone else makes the project page load the debt detail by bId.
 */
package com.renterio.and.adapter;

import android.content.Intent;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.activity.user.LoginPage;
import com.renterio.and.bean.DebtTransProjectDetail;
import com.renterio.and.util.PromptManager;

class DebtInvestClickListener implements View.OnClickListener {

    private final DebtTransProjectDetail detail;
    final DebtTransAdapter adapter;

    DebtInvestClickListener(DebtTransAdapter debtAdapter, DebtTransProjectDetail detail) {
        adapter = debtAdapter;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (detail.getStatus() == 1) {
            if (!adapter.isLoggedIn()) {
                // The login page gets the to_inverst id under FROM and slides in from the bottom
                // while the current screen stays still with silent_anim.
                Intent intent = new Intent(adapter.activity, LoginPage.class).putExtra("FROM", R.id.to_inverst);
                adapter.activity.startActivityWithTransition(intent, R.anim.slide_in_from_bottom, R.anim.silent_anim, false);
            } else {
                if (adapter.isThirdAccountOpened()) {
                    adapter.projectPage.requestDebtDetail(detail.getbId());
                } else {
                    // The prompt listener keeps this instance so that its cancel callback can
                    // reach the adapter's project page.
                    PromptManager.showConfirmAlertCommon(adapter.activity, R.drawable.weiqu, "", "您还未开通汇付天下托管账号，继续开通", "取消", "继续", true, new DebtAccountDialogListener(this));
                }
            }
        }
    }
}
