/*
 * Pull-to-refresh listener for the detail ScrollView. A pull down calls page.requestDetail, whose
 * reply DebtDetailMessageHandler handles in cases 2 and 3, where onRefreshComplete ends the
 * refresh.
 */
package com.renterio.and.activity.project.debt;

import android.widget.ScrollView;

import com.view.pulltorefresh.PullToRefreshBase;

class DebtDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    final ProjectDebtDetailPage page;

    DebtDetailRefreshListener(ProjectDebtDetailPage page) {
        this.page = page;
    }

    /**
     * onPullDownToRefresh reloads the detail. onPullUpToRefresh does nothing.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        page.requestDetail();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

}
