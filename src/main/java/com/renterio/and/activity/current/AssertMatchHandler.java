/*
 * Fills the asset-match list of CurrentAssertMatchPage from paged server replies, using the page's
 * pageNum to choose between replacing and appending rows. Message 0 parses a DataList whose list
 * field is parsed again into AssertMatch objects; message 1 steps pageNum back when it is above 1.
 * Both cases call onRefreshComplete on the list view.
 */
package com.renterio.and.activity.current;

import android.os.Message;
import android.view.View;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.AssertMatch;
import com.renterio.and.bean.DataList;

import java.util.ArrayList;

class AssertMatchHandler extends BaseActivityHandler {

	final CurrentAssertMatchPage assertMatchPage;

	AssertMatchHandler(CurrentAssertMatchPage page, BaseActivity activity) {
		super(activity);
		this.assertMatchPage = page;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			DataList dataList = JSON.parseObject((String) msg.obj, DataList.class);
			if (dataList.isOk()) {
				ArrayList<AssertMatch> list = (ArrayList<AssertMatch>) JSON.parseArray(dataList.getList(), AssertMatch.class);
				if (!list.isEmpty()) {
					assertMatchPage.noContentLayout.setVisibility(View.GONE);
					// pageNum 1 goes through setAssertMatches and later pages through appendAssertMatches.
					if (assertMatchPage.pageNum == 1) {
						assertMatchPage.adapter.setAssertMatches(list);
					} else {
						assertMatchPage.adapter.appendAssertMatches(list);
					}
				} else {
					// An empty first page shows the empty-state icon, while an empty later page
					// only toasts that nothing more exists and gives its page number back.
					if (assertMatchPage.pageNum == 1) {
						assertMatchPage.noContentLayout.setVisibility(View.VISIBLE);
						assertMatchPage.noContentIcon.setImageResource(R.drawable.no_content);
					} else {
						assertMatchPage.showToast("没有更多数据");
						assertMatchPage.pageNum--;
						assertMatchPage.adapter.notifyDataSetChanged();
					}
				}
			} else {
				assertMatchPage.showToast(dataList.codeDesc);
			}
			// Refresh completion runs after both the ok and the failed branches of message 0.
			assertMatchPage.listView.onRefreshComplete();
			break;
		case 1:
			// On message 1, pageNum is lowered so a later pull-up asks for the same page again,
			// and it never drops below 1 here. Example: a failed request for page 3 leaves pageNum
			// at 2, and the next pull-up asks for 3.
			if (assertMatchPage.pageNum > 1) {
				assertMatchPage.pageNum--;
			}
			assertMatchPage.listView.onRefreshComplete();
			break;
		}
		super.handleMessage(msg);
	}

}
