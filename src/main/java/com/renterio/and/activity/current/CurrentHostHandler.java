/*
 * Handles replies for the CurrentHost screen by msg.what. Message 0 opens CurrentInputAmountPage
 * with the parsed CurrentProject, 2 opens WebViewPage at the URL the server returned, and 4 stores
 * the parsed CurrentAccount on the host and binds it. Messages 1, 3 and 5 toast a network error.
 * Messages 4 and 5 both end the scroll view's refresh, and every message then goes to the base
 * handler.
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
import com.renterio.and.bean.CurrentAccount;
import com.renterio.and.bean.CurrentProject;

class CurrentHostHandler extends BaseActivityHandler {

	final CurrentHost currentHost;

	CurrentHostHandler(CurrentHost host, BaseActivity activity) {
		super(activity);
		this.currentHost = host;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			CurrentProject currentProject = JSONObject.parseObject((String) msg.obj, CurrentProject.class);
			if (currentProject.isOk()) {
				// The amount-in page slides in from the bottom and is started for a result with
				// request code 20, the same code AmountInHandler uses for the success page.
				Intent i = new Intent(currentHost, CurrentInputAmountPage.class);
				i.putExtra("CURRENTPROJECT", currentProject);
				currentHost.startActivityForResultWithTransition(i, R.anim.slide_in_from_bottom, R.anim.silent_anim, 20);
			} else {
				currentHost.showToast(currentProject.codeDesc);
			}
			break;
		case 1:
			currentHost.showToast("网络异常");
			break;
		case 2:
			BroswerUrl currentUrl = JSONObject.parseObject((String) msg.obj, BroswerUrl.class);
			if (currentUrl.isOk()) {
				Intent i = new Intent(currentHost, WebViewPage.class);
				// The web page gets a fixed title, the server's URL and a BUSINESS_TYPE of
				// open_auto_project as extras.
				i.putExtra("title", "账户自动投资");
				i.putExtra("url", currentUrl.getUrl());
				i.putExtra("BUSINESS_TYPE", "open_auto_project");
				currentHost.startActivityWithTransition(i, R.anim.push_left_in, R.anim.push_left_out, false);
			} else {
				currentHost.showToast(currentUrl.codeDesc);
			}
			break;
		case 3:
			currentHost.showToast("网络异常");
			break;
		case 4:
			// account is stored before the isOk check, so a failed reply still replaces the host's
			// previous account object.
			currentHost.account = JSON.parseObject((String) msg.obj, CurrentAccount.class);
			if (currentHost.account.isOk()) {

				currentHost.bindAccountData();

			} else {

				currentHost.showToast(currentHost.account.codeDesc);
			}

			currentHost.refreshScrollView.onRefreshComplete();
			break;
		case 5:
			currentHost.showToast("网络异常");
			currentHost.refreshScrollView.onRefreshComplete();
			break;

		}

		super.handleMessage(msg);
	}

}
