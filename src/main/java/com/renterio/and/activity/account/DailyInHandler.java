/*
 * Handles the daily-income list's replies: a page of profit records is parsed from JSON, and it
 * either replaces or extends the adapter's rows depending on dailyInPage.currentPage. An empty
 * first page shows the no-content view, while an empty later page shows a no-more-data toast. Both
 * the failure code 1 and a reply end the list's refresh.
 */
package com.renterio.and.activity.account;

import android.os.Message;
import android.view.View;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.DataList;
import com.renterio.and.bean.ProfitRecord;

import java.util.ArrayList;

/**
 * @Description: 每日收益
 * 
 * @File: DailyInHandler.java
 */
class DailyInHandler extends BaseActivityHandler {

	final DailyInPage dailyInPage;

	DailyInHandler(DailyInPage dailyInPage, BaseActivity activity) {
		super(activity);
		this.dailyInPage = dailyInPage;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			dailyInPage.profitListView.onRefreshComplete();
			break;
		case 0:
			DataList dataList = JSON.parseObject((String) msg.obj, DataList.class);
			if (dataList.isOk()) {
				// The summary is shown from the reply before the records are checked, so it
				// updates even when the list is empty.
				dailyInPage.showSummary(dataList);
				ArrayList<ProfitRecord> list = (ArrayList<ProfitRecord>) JSON.parseArray(
						dataList.getList(), ProfitRecord.class);
				if (!list.isEmpty()) {
					dailyInPage.noContentLayout.setVisibility(View.GONE);
					// Only page 1 replaces the rows, and DailyInRefreshListener resets currentPage
					// to 1 on pull-down; any later page adds its rows after the existing ones.
					if (dailyInPage.currentPage == 1) {
						dailyInPage.profitAdapter.setRecords(list);
					} 
					else {
						dailyInPage.profitAdapter.appendRecords(list);
					}
				} 
				else {
					if (dailyInPage.currentPage == 1) {
						dailyInPage.noContentLayout.setVisibility(View.VISIBLE);
						dailyInPage.noContentImage.setImageResource(R.drawable.no_content);
					} 
					else {
						dailyInPage.showToast("没有更多数据");
						// No records are added here; the call only makes the adapter redraw its
						// current rows.
						dailyInPage.profitAdapter.notifyDataSetChanged();
					}
				}
			} 
			else {
				dailyInPage.showToast(dataList.codeDesc);
			}
			dailyInPage.profitListView.onRefreshComplete();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
