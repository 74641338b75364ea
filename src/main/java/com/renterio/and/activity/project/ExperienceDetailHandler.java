/*
 * Dispatches replies for the experience project detail page by msg.what: 0 carries URL JSON that
 * opens WebViewPage to open a third-party custody account, 1 is a connection failure, 2 carries
 * the project detail JSON and 3 only ends the pull-to-refresh. Each case reads and writes the
 * page's fields directly, and every message then goes on to BaseActivityHandler.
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
import com.renterio.and.bean.ExperienceProjectDetail;

class ExperienceDetailHandler extends BaseActivityHandler {

	ExperienceDetailHandler(ExperienceProjectDetailPage activity, BaseActivity baseActivity) {
		super(baseActivity);
		this.page = activity;
	}

	private final ExperienceProjectDetailPage page;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// msg.obj must be the raw JSON string; when isOk() is false the reply's codeDesc is
			// shown as a toast and no page opens.
			BroswerUrl url = JSONObject.parseObject((String) msg.obj, BroswerUrl.class);
			if (url.isOk()) {
				Intent intent = new Intent(page, WebViewPage.class);
				intent.putExtra("title", "开通三方托管账户");
				intent.putExtra("url", url.getUrl());
				intent.putExtra("BUSINESS_TYPE", "payment_regist");
				page.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
			} else {
				page.showToast(url.codeDesc);
			}
			break;
		case 1:
			page.showToast("连接失败");
			break;
		case 2:
			ExperienceProjectDetail experienceDetail = JSON.parseObject((String)msg.obj, ExperienceProjectDetail.class);
			if (experienceDetail.isOk()) {
				// Stored on the page before showProjectDetail() is called, so the page can render
				// from projectDetail.
				page.projectDetail = experienceDetail;
				page.showProjectDetail();
			} else {
				page.showToast(experienceDetail.codeDesc);
			}
			// Called on both branches and again for case 3, so every detail reply or failure
			// reaches refreshLayout.onRefreshComplete().
			page.refreshLayout.onRefreshComplete();
			break;
		case 3:
			page.refreshLayout.onRefreshComplete();
			break;

		default:
			break;
		}

		// Runs after every case, unknown codes included, so the base handler sees each message.
		super.handleMessage(msg);
	}
}
