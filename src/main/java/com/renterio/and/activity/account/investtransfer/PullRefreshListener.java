/*
 * Drives paging for InvestTransferPage's pull-to-refresh list by writing the page's pageNum and
 * then calling its loadList. Pulling down starts again at page 1 and updates the last-refreshed
 * label, while pulling up asks for the next page.
 */
package com.renterio.and.activity.account.investtransfer;

import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.TimeUtils;
import com.view.pulltorefresh.PullRefreshListView;
import com.view.pulltorefresh.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<PullRefreshListView> {
    final InvestTransferPage page;

    PullRefreshListener(InvestTransferPage page) {
        this.page = page;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PullRefreshListView> refreshView) {
        page.pageNum = 1;
        String label = TimeUtils.getFormatDate("yyyy-MM-dd HH:mm");
        // The label shows the time stored by the previous pull-down, or the current time if none
        // was stored. The current time is then saved so the next pull-down can show it.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(PreferencesUtils.getString(page.getContext(), "DealCouponPage_TAG_refresh", label));
        PreferencesUtils.putString(page.getContext(), "DealCouponPage_TAG_refresh",TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        page.loadList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PullRefreshListView> refreshView) {
        page.pageNum++;
        page.loadList();
    }
}
