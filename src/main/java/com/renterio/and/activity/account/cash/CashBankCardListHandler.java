/*
 * Handles server replies for the bank card list screen. Message 0 carries a JSON bind-card reply,
 * which either opens the returned URL in a web page for a result or shows the server's error text.
 * Message 1 shows a network error toast.
 */
package com.renterio.and.activity.account.cash;

import android.content.Intent;
import android.os.Message;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.BroswerUrl;

class CashBankCardListHandler extends BaseActivityHandler {
	final CashBankCardList activity;

	CashBankCardListHandler(CashBankCardList act, BaseActivity mAct) {
		super(mAct);
		this.activity = act;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			//跳到绑定银行卡
			BroswerUrl bindCard = JSON.parseObject((String) msg.obj, BroswerUrl.class);
			if(bindCard.isOk()){
				Intent intent = new Intent(activity.currentActivity, WebViewPage.class);
				intent.putExtra("title", "绑定提现银行卡");
				intent.putExtra("url", bindCard.getUrl());
				intent.putExtra("isBindCard", "bindcard");
				// Request code 14 is the same value as CashPage.REQUEST_BIND_CARD.
				activity.startActivityForResultWithTransition(intent, 
						R.anim.push_left_in, R.anim.push_left_out, 14);
				
			}else{
				activity.showToast(bindCard.codeDesc);
			}
			break;
		case 1:
			activity.showToast("网络错误");
		default:
			break;
		}
		// The base handler still receives every message after the handling above.
		super.handleMessage(msg);
	}
}
