/*
 * Title bar for the debt detail page, built on SubTitleBar over parentView. Only the left button
 * acts, routing to page.handleBackKey; center and right clicks are ignored.
 */
package com.renterio.and.activity.project.debt;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class DebtDetailClickHandler extends SubTitleBar {

    final ProjectDebtDetailPage page;

    DebtDetailClickHandler(ProjectDebtDetailPage page, View parentView) {
        super(parentView);
        this.page = page;
    }

    @Override
    protected void onCenterClick(View v) {

    }

    @Override
    protected void onRightClick(View v) {

    }

    @Override
    protected void onLeftClick(View v) {
        page.handleBackKey();
    }

}
