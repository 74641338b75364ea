package com.renterio.and.activity.project.debt;

import android.widget.ScrollView;

import com.view.pulltorefresh.g;

class DebtDetailRefreshListener implements g.f<ScrollView> {

    final ProjectDebtDetailPage page;

    DebtDetailRefreshListener(ProjectDebtDetailPage page) {
        this.page = page;
    }

    /**
     * Callback a reloads the detail. Callback b does nothing.
     */
    @Override
    public void a(g<ScrollView> refreshView) {
        page.requestDetail();
    }

    @Override
    public void b(g<ScrollView> refreshView) {

    }

}
