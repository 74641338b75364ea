/*
 * BankLogoTask subclass that adds a page field; outerPage.super() ties this inner task to
 * outerPage.
 */
package com.renterio.and.activity.account.recharge;

class RechargePageSectionB extends RechargePage.BankLogoTask {
    final RechargePage page;

    RechargePageSectionB(RechargePage outerPage, RechargePage rechargePage) {
        outerPage.super();
        this.page = rechargePage;
    }
}
