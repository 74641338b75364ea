/*
 * Applies replies to the invested-records list request to InverstedRecordPage. The server
 * timestamp is saved on every code-0 reply. Page 1 replaces the rows and later pages append to
 * them. An empty page shows the placeholder on page 1, or a "no more data" toast on later pages.
 * On failure, pageNum is rolled back only while it is above 1, so it never drops below 1, and the
 * refresh indicator is stopped either way.
 */
package com.renterio.and.activity.account.invested;

import android.os.Message;
import android.view.View;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.DataList;
import com.renterio.and.bean.Invest;
import com.renterio.and.util.ListUtils;

import java.util.List;

class RecordHandler extends BaseActivityHandler {

	final InverstedRecordPage page;

	RecordHandler(InverstedRecordPage recordPage, BaseActivity baseActivity) {
		super(baseActivity);
		page = recordPage;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:

			DataList data = JSONObject.parseObject((String) msg.obj,
					DataList.class);
			// The timestamp is saved before isOk is checked, so it is updated even when the reply
			// reports a failure.
			page.app.setTimestamp(data.getTimestamp());
			if (data.isOk()) {
				List<Invest> dealRecords = JSONArray
						.parseArray(data.getList(), Invest.class);

				if (!ListUtils.isEmpty(dealRecords)) {
					page.noContentView.setVisibility(View.GONE);
					page.refreshList.setVisibility(View.VISIBLE);

					if (page.pageNum == 1)
						page.recordAdapter.replaceData(dealRecords);
					else
						page.recordAdapter.appendData(dealRecords);

				} else {
					if (page.pageNum == 1) {
						page.noContentView.setVisibility(View.VISIBLE);
						page.noContentImage.setImageResource(R.drawable.no_content);
						page.refreshList.setVisibility(View.GONE);
					} else {
						page.showToast("没有更多数据");
						page.recordAdapter.notifyDataSetChanged();
					}

				}
			} else {
				page.showToast("刷新数据失败");
				// After a rejected pull-up to page 3, pageNum returns to 2, so the next pull-up
				// asks for page 3 again.
				if (page.pageNum > 1) {
					page.pageNum--;
				}
			}
			page.refreshList.onRefreshComplete();

			break;

		case 1:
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
