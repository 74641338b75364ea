/*
 * Handles CurrentIntroducelPage's replies. Enter-info success opens CurrentInputAmountPage for
 * result 20 with the parsed project, auto-invest success opens WebViewPage with the returned URL,
 * and code 4 opens WebViewPage for registration. Each reply is parsed as JSON into a bean, and its
 * isOk decides between that page and a codeDesc toast. Failure codes only toast a network error.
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
import com.renterio.and.bean.CurrentProject;

class CurrentIntroduceHandler extends BaseActivityHandler {

	final CurrentIntroducelPage page;

	CurrentIntroduceHandler(CurrentIntroducelPage page, BaseActivity activity) {
		super(activity);
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case CurrentIntroducelPage.ENTER_INFO_SUCCESS:
			CurrentProject currentProject = JSONObject.parseObject((String) msg.obj, CurrentProject.class);
			if (currentProject.isOk()) {
				Intent investInput = new Intent(page, CurrentInputAmountPage.class);
				investInput.putExtra("CURRENTPROJECT", currentProject);
				// Request code 20 is also what CurrentFragment uses when it opens the same page.
				page.startActivityForResultWithTransition(investInput, R.anim.slide_in_from_bottom,R.anim.silent_anim, 20);
			} else {
				page.showToast(currentProject.codeDesc);
			}
			break;
		case CurrentIntroducelPage.ENTER_INFO_FAILURE:
			page.showToast("网络异常");
			break;
		case CurrentIntroducelPage.AUTO_INVEST_OPEN_SUCCESS:
			BroswerUrl broswerUrl = JSONObject.parseObject((String) msg.obj, BroswerUrl.class);
			if (broswerUrl.isOk()) {
				Intent webView = new Intent(page, WebViewPage.class);
				webView.putExtra("title", "账户自动投资");
				webView.putExtra("url", broswerUrl.getUrl());
				webView.putExtra("BUSINESS_TYPE", "open_auto_project");
				page.startActivityWithTransition(webView, R.anim.push_left_in, R.anim.push_left_out, false);
			} else {
				page.showToast(broswerUrl.codeDesc);
			}

			break;
		case CurrentIntroducelPage.AUTO_INVEST_OPEN_FAILURE:
			page.showToast("网络异常");
			break;
		// The literals 4 and 5 match CurrentIntroduceCancelListener. The page's named constants
		// must differ from them, since duplicate case labels would not compile.
		case 4:
			Intent intent = new Intent();
			BroswerUrl url = JSON.parseObject((String) msg.obj, BroswerUrl.class);
			if (!url.isOk()) {
				page.showToast(url.codeDesc);
				break;
			}
			intent.setClass(page, WebViewPage.class)
					.putExtra("title", "汇付天下托管账号")
					.putExtra("url", url.getUrl())
					.putExtra("BUSINESS_TYPE", "payment_regist");
			page.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
			break;
		case 5:
			page.showToast("网络异常");
			break;
		default:
			break;
		}
		// super.handleMessage runs after every case, including default.
		super.handleMessage(msg);
	}
}
