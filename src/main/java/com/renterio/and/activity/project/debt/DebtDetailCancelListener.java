/*
 * Prompt callback for the debt detail page: confirm does nothing, and cancel reloads the page
 * through refreshData.
 */
package com.renterio.and.activity.project.debt;

import com.renterio.and.util.PromptManager;

class DebtDetailCancelListener implements PromptManager.ReChargeClickListener {

    final ProjectDebtDetailPage page;

    DebtDetailCancelListener(ProjectDebtDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClickConfirm() {

    }

    @Override
    public void onClickCancel() {
        page.refreshData();
    }

}
