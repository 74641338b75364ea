package com.renterio.and.activity.account.capitalflow;

import com.renterio.and.util.PreferencesUtils;
import com.renterio.and.util.TimeUtils;
import com.view.pulltorefresh.d;
import com.view.pulltorefresh.g;

/**
 * 下拉刷新第一页，上拉加载下一页
 */
class CapitalFlowRefreshListener implements g.f<d> {
	/**
	 * Method a restarts from page 1 and records the refresh time, the same as
	 * showLastUpdateAndLoad. Method b bumps pageNum before loading.
	 */
	final CapitalFlowPage page;
	
	CapitalFlowRefreshListener(CapitalFlowPage page){
		this.page=page;
	}
	
	@Override
	public void a(g<d> refreshView) {
		this.page.pageNum=1;
		String timeString=PreferencesUtils.getString(this.page, this.page.lastUpdateKey, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		PreferencesUtils.putString(this.page, this.page.lastUpdateKey, TimeUtils.getFormatDate("yyyy-MM-dd HH:mm"));
		this.page.lastUpdateView.setText("最后更新: " + timeString);
		this.page.loadTrades();
	}

	@Override
	public void b(g<d> refreshView) {
		this.page.pageNum++;
		this.page.loadTrades();
	}

}
