/*
 * Adds only a page field to BankLogoTask; outerPage.super() binds the inner task to outerPage.
 */
package com.renterio.and.activity.account.recharge;

class RechargePageSectionC extends RechargePage.BankLogoTask {
    final RechargePage page;

    RechargePageSectionC(RechargePage outerPage, RechargePage rechargePage) {
        outerPage.super();
        this.page = rechargePage;
    }
}
