/*
 * Opens the full introduction of a debt project in the web view page, using the project detail URL
 * followed by the project id and a fixed title.
 */
package com.renterio.and.adapter;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseListItem;
import com.renterio.and.bean.DebtProjectdetailData;

class DebtIntroAction implements BaseListItem.ItemClickListener {
	final ProjectDetailAdapter parent;
	private final DebtProjectdetailData data;
	
	DebtIntroAction(ProjectDetailAdapter adapter, DebtProjectdetailData data) {
		parent = adapter;
		this.data = data;
	}

	@Override
	public void onItemClick() {
		Intent intent = new Intent(parent.activity, WebViewPage.class);
		intent.putExtra("url",AppConfig.PROJECT_DETAIL_URL + data.getProjectId());
		intent.putExtra("title", "项目介绍");
		// Started for a result with request code 20, unlike the anchored web links in
		// ProjectDetailAdapter, so the outcome comes back to the hosting activity under that code.
		parent.activity.startActivityForResultWithTransition(intent, R.anim.push_left_in,  R.anim.push_left_out, 20);
	}
}
