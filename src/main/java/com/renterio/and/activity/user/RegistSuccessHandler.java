/*
 * Handles a registration reply that yields a browser URL. On message 0, a successful BroswerUrl
 * reply opens WebViewPage with a fixed title, the returned url and business type payment_regist,
 * then finishes this activity. A failed reply gives no feedback. Message 1 shows a network-error
 * toast.
 */
package com.renterio.and.activity.user;

import android.content.Intent;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.BroswerUrl;

class RegistSuccessHandler extends BaseActivityHandler {
	final RegistSuccesActivity owner;
	RegistSuccessHandler(RegistSuccesActivity owner, BaseActivity activity){
		super(activity);
		this.owner = owner;
	}
	@Override
	@SuppressWarnings("all")
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0://注册托管的成功回调
				BroswerUrl b = JSON.parseObject((String) msg.obj, BroswerUrl.class);
				if (b.isOk()) {
					Intent intent_broswer = new Intent(owner.getContext(), WebViewPage.class);
					intent_broswer.putExtra("title", "\u6c47\u4ed8\u5929\u4e0b\u6258\u7ba1\u8d26\u53f7");
					intent_broswer.putExtra("url", b.getUrl());
					intent_broswer.putExtra("BUSINESS_TYPE", "payment_regist");
					owner.startActivity(intent_broswer);
					// Finishing after startActivity drops this page from the back stack, so
					// pressing back in the web page does not return here.
					owner.finish();
				}
				break;
			case 1:
				owner.showToast("\u7f51\u7edc\u5f02\u5e38");
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
