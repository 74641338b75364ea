/*
 * Handles replies for the investment confirm page by msg.what: 2 bank list JSON, which opens
 * RechargePage with that JSON and the order's usable balance; 4 a URL, which opens WebViewPage for
 * the tender under request code 20; 3, 5 and 8 a timeout toast; 7 user assets, whose avaliable
 * value is written into the order with setCanuse. Case 7 therefore changes the CHARGE amount that
 * a later case 2 passes on.
 */
package com.renterio.and.activity.project;

import android.content.Intent;
import android.os.Message;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.account.recharge.RechargePage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.BroswerUrl;
import com.renterio.and.bean.UserAsset;
import com.renterio.and.bean.UserBanklist;

class InverstConfirmHandler extends BaseActivityHandler {
	
	InverstConfirmHandler(InverstConfirmPage activity, BaseActivity baseActivity) {
		super(baseActivity);
		this.page=activity;
	}
	
	private final InverstConfirmPage page;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// On a failed reply codeDesc is shown and no page opens.
			final UserBanklist actual = JSON.parseObject((String) msg.obj, UserBanklist.class);
			if (actual.isOk()) {
				Intent intent = new Intent(page.context, RechargePage.class);
				intent.putExtra("CHONGZHI_JSON", (String) msg.obj);
				intent.putExtra("CHARGE", page.order.getCanuse());
				page.startActivityWithTransition(intent, R.anim.push_left_in,
						R.anim.push_left_out, false);
			} else {
				page.showToast(actual.codeDesc);
			}
			break;
		case 4:
			BroswerUrl url = JSON.parseObject((String) msg.obj, BroswerUrl.class);
			if (url.isOk()) {
				Intent intent = new Intent(page.context, WebViewPage.class);
				intent.putExtra("url", url.getUrl());
				intent.putExtra("title", "投资");
				intent.putExtra("SHOWPASSWORD", "showPassword");
				intent.putExtra("BUSINESS_TYPE", "investtender");
				// Started for a result under request code 20 with the push-left transition.
				page.startActivityForResultWithTransition(intent, R.anim.push_left_in,
						R.anim.push_left_out, 20);

			} else {
				page.showToast(url.codeDesc);
			}
			break;

		case 5:
		case 3:
		case 8: 
			page.showToast("网络超时");
			break;
		case 7:
			UserAsset bean = JSONObject.parseObject((String) msg.obj, UserAsset.class);
			if (bean.isOk()) {
				page.order.setCanuse(bean.avaliable);
			} else {
				page.showToast(bean.codeDesc);
			}
			break;
		default:
			break;
		}

		// Every message, handled or not, continues to the base handler.
		super.handleMessage(msg);
	}

}
