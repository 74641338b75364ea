/*
 * Handles replies for the project detail page by msg.what: 0 a URL that opens WebViewPage to open
 * a third-party custody account, 1 a network error, REQUEST_CODE_INFO_SUCCESS the detail JSON and
 * REQUEST_CODE_INFO_FAIL a failed detail request. Both detail cases end the pull-to-refresh.
 */
package com.renterio.and.activity.project;

import android.content.Intent;
import android.os.Message;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.BroswerUrl;
import com.renterio.and.bean.ProjectdetailData;

class ProjectDetailHandler extends BaseActivityHandler {
	
	ProjectDetailHandler(ProjectDetailPage activity, BaseActivity baseActivity) {
		super(baseActivity);
		this.page=activity;
	}
	
	private final ProjectDetailPage page;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			BroswerUrl url = JSONObject.parseObject((String) msg.obj, BroswerUrl.class);
			// A failed URL reply shows no toast here.
			if (url.isOk()) {
				Intent intent = new Intent(page, WebViewPage.class);
				intent.putExtra("title", "开通三方托管账户");
				intent.putExtra("url", url.getUrl());
				intent.putExtra("BUSINESS_TYPE", "payment_regist");
				page.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
			}
			break;
		case 1:
			page.showToast("网络异常");
			break;
		// Case labels must be compile-time constants distinct from 0, 1 and each other, or this
		// switch does not compile.
		case ProjectDetailPage.REQUEST_CODE_INFO_SUCCESS:
			ProjectdetailData detailBean = JSON.parseObject((String) msg.obj, ProjectdetailData.class);
			
			if (detailBean.isOk()) {
				// The bean is stored on both the page and the app object before renderProject()
				// runs.
				page.projectDetail = detailBean;
				page.app.setProjectDetail(detailBean);
				page.renderProject();
			} else {
				page.showToast(detailBean.codeDesc);
			}
			// Reached after either detail outcome, and the REQUEST_CODE_INFO_FAIL case does the same on
			// network failure.
			page.refreshLayout.onRefreshComplete();
			break;
		case ProjectDetailPage.REQUEST_CODE_INFO_FAIL:
			page.refreshLayout.onRefreshComplete();
			page.showToast("网络异常");
			break;

		default:
			break;
		}
		
		super.handleMessage(msg);
	}

}
