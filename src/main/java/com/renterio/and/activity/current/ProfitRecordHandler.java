/*
 * Fills the profit-record list of CurrentProfitRecordPage from paged replies. Message 0 parses a
 * DataList, hands it to showInterest, then parses its list field into ProfitRecord objects and
 * replaces or appends rows depending on pageNum. Message 1 only ends the refresh. Both messages
 * call onRefreshComplete on the list view.
 */
package com.renterio.and.activity.current;

import android.os.Message;
import android.view.View;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.DataList;
import com.renterio.and.bean.ProfitRecord;

import java.util.ArrayList;

class ProfitRecordHandler extends BaseActivityHandler {

	final CurrentProfitRecordPage profitRecordPage;

	ProfitRecordHandler(CurrentProfitRecordPage page, BaseActivity activity) {
		super(activity);
		this.profitRecordPage = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			DataList dataList = JSON.parseObject((String) msg.obj, DataList.class);
			// showInterest runs before the isOk check, so it also receives replies that are not
			// ok.
			profitRecordPage.showInterest(dataList);
			if (dataList.isOk()) {
				ArrayList<ProfitRecord> records = (ArrayList<ProfitRecord>) JSON.parseArray(dataList.getList(), ProfitRecord.class);
				if (!records.isEmpty()) {
					profitRecordPage.noContentLayout.setVisibility(View.GONE);
					// Page 1 goes through setRecords and later pages through appendRecords. The choice depends on
					// pageNum, which the refresh listener sets before requesting.
					if (profitRecordPage.pageNum == 1) {
						profitRecordPage.recordAdapter.setRecords(records);
					} else {
						profitRecordPage.recordAdapter.appendRecords(records);
					}
				} else {
					// An empty first page shows the empty-state image. An empty later page toasts
					// that there is no more data and leaves pageNum as it is, so after an empty
					// page 3 the next pull-up asks for page 4.
					if (profitRecordPage.pageNum == 1) {
						profitRecordPage.noContentLayout.setVisibility(View.VISIBLE);
						profitRecordPage.noContentImage.setImageResource(R.drawable.no_content);
					} else {
						profitRecordPage.showToast("没有更多数据");
						profitRecordPage.recordAdapter.notifyDataSetChanged();
					}
				}
			} else {
				profitRecordPage.showToast(dataList.codeDesc);
			}
			profitRecordPage.listView.onRefreshComplete();
			break;
		case 1:
			profitRecordPage.listView.onRefreshComplete();
			break;
		}
		super.handleMessage(msg);
	}

}
