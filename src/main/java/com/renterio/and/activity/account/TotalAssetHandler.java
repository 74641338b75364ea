/*
 * Handles the total-asset page's replies. Code 0 parses the user's assets and shows them, code 2
 * opens the third-party account web page, and code 4 opens the recharge page. Codes 3 and 5 show a
 * network-error toast. The parsed asset is stored on the page, so a later recharge reply can pass
 * on its available balance.
 */
package com.renterio.and.activity.account;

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
import com.renterio.and.bean.RechargeBank;
import com.renterio.and.bean.UserAsset;

/**
 * @Description: 总资产详情消息处理对象
 * 
 * @File: TotalAssetHandler.java
 */
class TotalAssetHandler extends BaseActivityHandler {

	final TotalAssetPage totalAssetPage;

	TotalAssetHandler(TotalAssetPage totalAssetPage, BaseActivity activity) {
		super(activity);
		this.totalAssetPage = totalAssetPage;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The page field is set before isOk() is checked; only an ok asset is stored on the
			// app and drawn.
			totalAssetPage.userAsset = JSONObject.parseObject((String) msg.obj, UserAsset.class);
			if (totalAssetPage.userAsset.isOk()) {
				totalAssetPage.app.setUserAsset(totalAssetPage.userAsset);
				totalAssetPage.showAssetDetails();
			}
			break;
		case 3:
			totalAssetPage.showToast("网络异常");
			break;
		case 2:
			BroswerUrl broswerUrl =
					JSONObject.parseObject((String) msg.obj, BroswerUrl.class);
			// A failed URL reply is dropped without a toast, unlike the recharge reply below.
			if (broswerUrl.isOk()) {
				Intent intent = new Intent(totalAssetPage, WebViewPage.class);
				intent.putExtra("title", "开通三方托管账户");
				intent.putExtra("url", broswerUrl.getUrl());
				intent.putExtra("BUSINESS_TYPE", "payment_regist");
				totalAssetPage.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
			}
			break;
		case 5:
			totalAssetPage.showToast("网络异常");
			break;
		case 4:
			Intent intent = new Intent();
			RechargeBank rechargeBank = JSON.parseObject((String) msg.obj, RechargeBank.class);
			if (rechargeBank.isOk()) {
				intent.setClass(totalAssetPage, RechargePage.class);
				// CHARGE is added only after a code 0 reply has set the page's asset; before that,
				// only the bank bean is passed.
				if (totalAssetPage.userAsset != null) {
					intent.putExtra("CHARGE", totalAssetPage.userAsset.avaliable);
				}
				intent.putExtra("RECHARGEBANK", rechargeBank);
				totalAssetPage.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
			} 
			else {
				// The server's codeDesc is shown when the recharge query fails.
				totalAssetPage.showToast(rechargeBank.codeDesc);
			}
			break;
		default:
			break;
		}
		// The base handler runs after every case, including unknown codes.
		super.handleMessage(msg);
	}
}
