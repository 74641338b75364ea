/*
 * Drives paging on the coupon list from pull gestures. Pulling down resets to page 1 and shows
 * when the list was last refreshed. Pulling up moves to the next page, and CouponHandler rolls
 * pageNum back if that load fails.
 */
package com.renterio.and.activity.account.coupon;

import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.TimeUtils;
import com.view.pulltorefresh.PullRefreshListView;
import com.view.pulltorefresh.PullToRefreshBase;

class CouponRefreshListener implements PullToRefreshBase.OnRefreshListener2<PullRefreshListView> {
	final Couponpage page;

	CouponRefreshListener(Couponpage couponpage) {
		page = couponpage;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<PullRefreshListView> refreshView) {
		page.pageNum = 1;
		// The stored time is read before it is overwritten, so the label shows the previous
		// refresh. On the first refresh the default, the current time, is shown.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(PreferencesUtils.getString(page.getContext(),
				"DealCouponPage_TAG_refresh", TimeUtils.getFormatDate("yyyy-MM-dd HH:mm")));
		PreferencesUtils.putString(
				page.getContext(), "DealCouponPage_TAG_refresh",
				TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		page.loadCoupons();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<PullRefreshListView> refreshView) {
		++page.pageNum;
		page.loadCoupons();
	}
}
