/*
 * Opens the full introduction of a normal project in the web view page, passing the detail URL
 * with the project id, a fixed title and the project data itself.
 */
package com.renterio.and.adapter;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseListItem;
import com.renterio.and.bean.ProjectdetailData;

class ProjectIntroAction implements BaseListItem.ItemClickListener {
	final ProjectDetailAdapter parent;
	private final ProjectdetailData data;
	
	ProjectIntroAction(ProjectDetailAdapter adapter, ProjectdetailData data) {
		parent = adapter;
		this.data = data;
	}

	@Override
	public void onItemClick() {
		Intent intent = new Intent(parent.activity, WebViewPage.class);
		intent.putExtra("url",AppConfig.PROJECT_DETAIL_URL + data.getProjectId());
		intent.putExtra("title", "项目介绍");
		// The data object goes along under the PROJECTDETAIL key, so the web view page receives
		// the full project; this extra is what sets it apart from DebtIntroAction. The request
		// code 20 returns the outcome to the calling activity.
		intent.putExtra("PROJECTDETAIL", data);
		parent.activity.startActivityForResultWithTransition(intent, R.anim.push_left_in,  R.anim.push_left_out, 20);
	}
}
