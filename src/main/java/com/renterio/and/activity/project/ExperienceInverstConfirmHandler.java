/*
 * Handles network results for the experience-investment confirm page. The message's what code
 * picks the response type, and the JSON string in obj is parsed with fastjson. The result is then
 * either written into the page's fields and views, or its codeDesc is shown as a toast. Codes 3,
 * 5, 8 and 10 only show fixed failure toasts. Code 4 starts the investment web view and expects
 * its result under request code 20. Every message, handled or not, is then passed on to the base
 * handler.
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
import com.renterio.and.bean.Interest;
import com.renterio.and.bean.RechargeBank;
import com.renterio.and.bean.UserAsset;
import com.renterio.and.util.ArithUtils;

class ExperienceInverstConfirmHandler extends BaseActivityHandler {

	final ExperienceInverstConfirmPage activity;

	ExperienceInverstConfirmHandler(
			ExperienceInverstConfirmPage exprienceInverstConfirmPage,
			BaseActivity baseActivity) {
		super(baseActivity);
		this.activity = exprienceInverstConfirmPage;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:// 获取充值银行信息成功

			// The parsed bank is stored on the page even when it is not ok, so later steps such as
			// the recharge dialog read whatever came back.
			activity.rechargeBank = JSON.parseObject((String) msg.obj,
					RechargeBank.class);
			if (!activity.rechargeBank.isOk()) {
				activity.showToast(activity.rechargeBank.codeDesc);
			}
			break;
		case 3:
		case 5:
			activity.showToast("网络超时");
			break;
		case 4:
			// On success the returned URL opens in WebViewPage with password entry requested; the
			// page's activity-result handling sees it as request code 20.
			BroswerUrl s = JSON.parseObject((String) msg.obj, BroswerUrl.class);
			if (s.isOk()) {
				Intent intent = new Intent(activity.context, WebViewPage.class);
				intent.putExtra("url", s.getUrl());
				intent.putExtra("title", "投资");
				intent.putExtra("SHOWPASSWORD", "showPassword");
				intent.putExtra("BUSINESS_TYPE", "investendless");
				activity.startActivityForResultWithTransition(intent,
						R.anim.push_left_in, R.anim.push_left_out, 20);
			} else {
				activity.showToast(s.codeDesc);
			}
			break;
		case 7:// 账户余额请求成功
			// The available balance becomes the order's usable amount first, and the label is
			// built from that stored value rather than from the response directly.
			activity.userAsset = JSONObject.parseObject((String) msg.obj,
					UserAsset.class);
			if (activity.userAsset.isOk()) {
				activity.order.setCanuse(activity.userAsset.avaliable);
				String canInvest = "可用余额："
						+ ArithUtils.coverMoney(activity.order.getCanuse() + "")
						+ "元";
				activity.canInvestText.setText(canInvest);
			} else {
				activity.showToast(activity.userAsset.codeDesc);
			}
			break;
		case 8:
			activity.showToast("连接失败");
			break;
		case 9:
			// On success only the expected-income label changes; the figure is formatted by
			// ArithUtils.coverMoney.
			Interest interest = JSON.parseObject((String) msg.obj,
					Interest.class);
			if (interest.isOk()) {
				activity.expectIncomeText.setText(ArithUtils.coverMoney(interest
						.getInterest() + ""));
			} else {
				activity.showToast(interest.codeDesc);
			}
			break;
		case 10:
			activity.showToast("连接失败");
			break;
		default:
			break;
		}
		// Runs after the switch for every code, so the base handler also sees messages handled
		// above.
		super.handleMessage(msg);
	}
}
