/*
 * Prompt callback for the amount page: confirming empties amountEdit, which then runs
 * AmountTextWatcher's empty-input path, and cancelling does nothing.
 */
package com.renterio.and.activity.project.debt;

import com.renterio.and.util.PromptManager;

class ClearAmountClickListener implements PromptManager.ReChargeClickListener {

    final DebtInverstInputAmountPage page;

    ClearAmountClickListener(DebtInverstInputAmountPage page) {
        this.page = page;
    }

    @Override
    public void onClickConfirm() {
        page.amountEdit.setText("");
    }

    @Override
    public void onClickCancel() {
    }

}
