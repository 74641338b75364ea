/*
 * Handles the account settings page's server replies, each carrying a JSON string in obj. Every
 * message is first parsed into the page's user field. Code 0 then sets the list's adapter when
 * that user is OK. Code 6 parses the same JSON as a BroswerUrl and, on success, opens WebViewPage
 * at the returned URL, titled as changing the payment password.
 */
package com.renterio.and.activity.others;

import android.content.Intent;
import android.os.Message;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.adapter.AccountSettingAdapter;
import com.renterio.and.bean.BroswerUrl;
import com.renterio.and.bean.User;

class AccountSettingHandler extends BaseActivityHandler {
	final AccountSetting accountSetting;

	AccountSettingHandler(AccountSetting settings, BaseActivity context) {
		super(context);
		accountSetting = settings;
	}

	public void handleMessage(Message msg) {
		String json = (String) msg.obj;
		accountSetting.user = JSON.parseObject(json, User.class);
		switch (msg.what) {
		case 0:
			if (accountSetting.user.isOk()) {
				accountSetting.listView
						.setAdapter(new AccountSettingAdapter(accountSetting,
								accountSetting.user, accountSetting.handler));
			}
			break;
		case 6:
			BroswerUrl btpUrl = JSON.parseObject(json, BroswerUrl.class);
			if (btpUrl.isOk()) {
				Intent intent = new Intent(accountSetting.context, WebViewPage.class);
				intent.putExtra("title", "修改汇付密码");
				intent.putExtra("url", btpUrl.getUrl());
				accountSetting.startActivityWithTransition(intent, R.anim.push_left_in,
						R.anim.push_left_out, false);
			}
			break;
		}
		// Base handling runs after the switch for every code, including codes the switch does not
		// list.
		super.handleMessage(msg);
	}
}
