/*
 * Takes the record-query replies for CurrentOperationRecordPage and updates its adapter,
 * empty-state views and pageNum. CurrentOperationRecordRefreshListener sets pageNum before each
 * request, so pageNum tells whether a reply is the first page or a further one.
 */
package com.renterio.and.activity.current;

import android.os.Message;
import android.view.View;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.DataList;
import com.renterio.and.bean.OperationRecord;

import java.util.ArrayList;

/**
 * Fills CurrentOperationRecordPage's list. Code 0 carries the response; code 1 only calls
 * refreshList.onRefreshComplete().
 */
class CurrentOperationRecordHandler extends BaseActivityHandler {

	final CurrentOperationRecordPage page;

	CurrentOperationRecordHandler(CurrentOperationRecordPage page, BaseActivity activity) {
		super(activity);
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case CurrentOperationRecordPage.RECORD_QUERY_SUCCESS:
			DataList listResponse = JSON.parseObject((String) msg.obj, DataList.class);

			if (listResponse.isOk()) {
				// The list is a JSON string inside the response and is parsed a second time into
				// records.
				ArrayList<OperationRecord> findAll = (ArrayList<OperationRecord>) JSON.parseArray(
						listResponse.getList(), OperationRecord.class);

				if (!findAll.isEmpty()) {
					page.noContentLayout.setVisibility(View.GONE);
					if (page.pageNum == 1) {
						page.recordAdapter.replaceRecords(findAll);
					} else {
						page.recordAdapter.appendRecords(findAll);
					}
				} else {
					if (page.pageNum == 1) {
						page.noContentLayout.setVisibility(View.VISIBLE);
						page.noContentImage.setImageResource(R.drawable.no_content);
					} else {
						page.showToast("没有更多数据");
						page.recordAdapter.notifyDataSetChanged();
					}
				}
			} else {
				page.showToast(listResponse.codeDesc);
			}

			page.refreshList.onRefreshComplete();
			break;
		case CurrentOperationRecordPage.RECORD_QUERY_FAILURE:
			// Example: a failed request for page 3 sets pageNum to 2, so the next pull-up asks for
			// page 3 again; page 1 is never stepped below.
			if (page.pageNum > 1) {
				page.pageNum--;
			}
			page.refreshList.onRefreshComplete();
			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}

}
