/*
 * Turns CurrentFragment's request replies into UI changes. The first code of each pair parses
 * msg.obj as JSON into a bean; when isOk holds it shows the result or opens a page, otherwise it
 * toasts codeDesc. The second code only toasts a network error. Project info updates
 * fragment.project and the views, the list opens CurrentIntroducelPage, and the two URL replies
 * open WebViewPage with a title, url and BUSINESS_TYPE. super.handleMessage runs after every case.
 */
package com.renterio.and.activity.current;

import android.content.Intent;
import android.os.Message;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.BroswerUrl;
import com.renterio.and.bean.CurrentList;
import com.renterio.and.bean.CurrentProject;

class CurrentFragmentHandler extends BaseActivityHandler {

	final CurrentFragment fragment;

	CurrentFragmentHandler(CurrentFragment fragment, BaseActivity activity) {
		super(activity);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// project is overwritten even when the reply is not ok, so later taps see a non-null
			// project.
			fragment.project = JSON.parseObject((String) msg.obj, CurrentProject.class);
			if (fragment.project.isOk()) {
				fragment.showProjectInfo();
			} else {
				fragment.showToast(fragment.project.codeDesc);
			}
			// onRefreshComplete() is called on both outcomes of the project request, here and in case 1.
			fragment.scrollView.onRefreshComplete();
			break;
		case 1:
			fragment.showToast("网络异常");
			// Only the project-info failure ends the pull refresh, since a pull sends only the
			// project-info request.
			fragment.scrollView.onRefreshComplete();
			break;
		case 2:
			BroswerUrl project_x_open = JSONObject.parseObject((String) msg.obj, BroswerUrl.class);
			if (project_x_open.isOk()) {
				Intent webView = new Intent(fragment.homeActivity, WebViewPage.class);
				webView.putExtra("title", "账户自动投资");
				webView.putExtra("url", project_x_open.getUrl());
				webView.putExtra("BUSINESS_TYPE", "open_auto_project");
				fragment.startActivityWithTransition(webView, R.anim.push_left_in, R.anim.push_left_out, false);
			} else {
				fragment.showToast(project_x_open.codeDesc);
			}

			break;
		case 3:
			fragment.showToast("网络异常");
			break;
		case 4:
			CurrentList list = JSONObject.parseObject(((String) msg.obj), CurrentList.class);
			if (list.isOk()) {
				Intent intent = new Intent(fragment.homeActivity, CurrentIntroducelPage.class);
				intent.putExtra("CURRENTLIST", list);
				fragment.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);

			} else {
				fragment.showToast(list.codeDesc);
			}
			break;
		case 5:
			fragment.showToast("网络异常");
			break;
		case 7:
			fragment.showToast("网络异常");
			break;
		// Code 6 comes from CurrentFragmentCancelListener, which passes 6 and 7 as literals.
		case 6:
			Intent hfIntent = new Intent();
			BroswerUrl hfUrl = JSON.parseObject((String) msg.obj, BroswerUrl.class);
			if (hfUrl.isOk()) {
				hfIntent.setClass(fragment.homeActivity, WebViewPage.class)
						.putExtra("title", "汇付天下托管账号")
						.putExtra("url", hfUrl.getUrl())
						.putExtra("BUSINESS_TYPE", "payment_regist");
				fragment.startActivityWithTransition(hfIntent, R.anim.push_left_in, R.anim.push_left_out, false);
			} else {
				fragment.showToast(hfUrl.codeDesc);
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
