/*
 * Drives paging for Projectpage's two lists through pull gestures, updating the page number of
 * whichever tab is current. Pull-down resets that number to 1, saves a timestamp in preferences
 * and refreshes the "last updated" label. Pull-up advances the number by one. Both then call
 * switchTab, which sends the list request for the current page. A currentTab other than 0 or 1
 * leaves both page numbers unchanged.
 */
package com.renterio.and.activity.project;

import android.widget.ListView;

import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.TimeUtils;
import com.view.pulltorefresh.PullToRefreshBase;

class ProjectPageRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    final Projectpage projectPage;

    ProjectPageRefreshListener(Projectpage projectpage) {
        this.projectPage = projectpage;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (projectPage.currentTab == 0) {
            projectPage.projectPageNum = 1;
        } else if (projectPage.currentTab == 1) {
            projectPage.debtPageNum = 1;
        }
        PreferencesUtils.putString(projectPage.getActivity(),
                                   "getProjectsTimestamp",
                                   TimeUtils.getTimeStamp());
        // updateTimeView is assigned in Projectpage.updateRefreshTime, so a pull-down before that
        // has run finds it unset.
        projectPage.updateTimeView.setText("最后更新: "
                + TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
        projectPage.switchTab(projectPage.currentTab);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (projectPage.currentTab == 0) {
            // Example: with projectPageNum at 2, a pull-up requests page 3, and the load appends
            // to the list instead of replacing it.
            projectPage.projectPageNum++;
        } else
        if (projectPage.currentTab == 1) {
            projectPage.debtPageNum++;
        }
        projectPage.switchTab(projectPage.currentTab);
    }
}
