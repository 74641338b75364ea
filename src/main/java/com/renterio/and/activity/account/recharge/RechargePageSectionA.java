/*
 * BankLogoTask subclass adding only a page field; outerPage.super() binds the inner task to
 * outerPage.
 */
package com.renterio.and.activity.account.recharge;

class RechargePageSectionA extends RechargePage.BankLogoTask {
    final RechargePage page;

    RechargePageSectionA(RechargePage outerPage, RechargePage rechargePage) {
        outerPage.super();
        this.page = rechargePage;
    }
}
