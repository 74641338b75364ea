/*
 * Reacts to tab changes in a RadioGroup on the debt detail page. ViewUtils.onCheckedChanged first
 * handles the group with the application context, then page.switchTab shows the tab for checkedId.
 */
package com.renterio.and.activity.project.debt;

import android.widget.RadioGroup;

import com.renterio.and.util.ViewUtils;

class DebtDetailCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    final ProjectDebtDetailPage page;

    DebtDetailCheckedChangeListener(ProjectDebtDetailPage page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ViewUtils.onCheckedChanged(page.getApplicationContext(), group, checkedId);
        page.switchTab(checkedId);
    }
}
