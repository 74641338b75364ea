/*
 * Runs a pull-down refresh on the account page: it shows the time of the previous refresh, saves
 * the current time in its place, then reloads the summary and income stats. Pulling up does
 * nothing.
 */
package com.renterio.and.activity.account;

import android.widget.ScrollView;

import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.TimeUtils;
import com.view.pulltorefresh.PullToRefreshBase;

/**
 * @Description: 账户管理-下拉刷新监听对象
 * 
 * @File: AccountRefreshListener.java
 * 
 * @Package com.renterio.and.activity.account
 */
class AccountRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

	final AccountPage accountPage;

	AccountRefreshListener(AccountPage accountPage) {
		this.accountPage = accountPage;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The saved time is read before it is overwritten, so the label shows the previous
		// refresh; on the first refresh there is no saved value, so the current time is used.
		String lastUpdate = PreferencesUtils.getString(accountPage.getActivity(), AccountPage.LAST_UPDATE_KEY,
				TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(accountPage.getActivity(), AccountPage.LAST_UPDATE_KEY,
				TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		AccountPage.lastUpdateText.setText("最后更新: " + lastUpdate);
		// 账户摘要
		accountPage.loadAccountSummary();
		accountPage.loadIncomeStats();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

	}
}
