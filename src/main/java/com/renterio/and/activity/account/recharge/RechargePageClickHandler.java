/*
 * Title bar for the recharge page: the left button acts like the back key through handleBackKey,
 * the right opens the charge help, and the center does nothing.
 */
package com.renterio.and.activity.account.recharge;

import android.view.View;

import com.renterio.and.activity.base.SubTitleBar;

class RechargePageClickHandler extends SubTitleBar {
    final RechargePage page;

    RechargePageClickHandler(RechargePage rechargePage, View parentLayout) {
        super(parentLayout);
        page = rechargePage;
    }

    protected void onLeftClick(View view) { this.page.handleBackKey(); }

    protected void onCenterClick(View view) {
    }

    protected void onRightClick(View view) { this.page.openChargeHelp(); }
}
