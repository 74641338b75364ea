/*
 * Handles pull gestures on InverstedRecordPage's list: pull-down resets the shared pageNum to 1,
 * stores the refresh time and reloads, and pull-up increments pageNum and reloads. pageNum is
 * always set before loadRecords runs, and loadRecords reads it.
 */
package com.renterio.and.activity.account.invested;

import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.TimeUtils;
import com.view.pulltorefresh.PullRefreshListView;
import com.view.pulltorefresh.PullToRefreshBase;

class InvestedRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<PullRefreshListView>
{
    final InverstedRecordPage page;

    InvestedRecordRefreshListener(InverstedRecordPage inverstedrecordpage)
    {
        page = inverstedrecordpage;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PullRefreshListView> pulltorefreshlistview)
    {
        page.pageNum = 1;
        // The stored time is read before it is overwritten, so the label shows when the list was
        // refreshed the time before; on the first pull the default, the current time, is shown.
        String s=PreferencesUtils.getString(page, "DealRecordPage_TAG_refresh", TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        PreferencesUtils.putString(page, "DealRecordPage_TAG_refresh", TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        page.refreshTimeText.setText((new StringBuilder("最后更新: ")).append(s).toString());
        page.loadRecords();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PullRefreshListView> pulltorefreshlistview)
    {
        page.pageNum = page.pageNum + 1;
        page.loadRecords();
    }
}
