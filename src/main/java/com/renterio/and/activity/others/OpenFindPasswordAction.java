/*
 * List-item action that opens the password-recovery help page in WebViewPage. The URL is
 * AppConfig.FORGOT_PWD_HELP_URL with the page's getToken() result appended directly, with no
 * separator added in between.
 */
package com.renterio.and.activity.others;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.WebViewPage;
import com.renterio.and.activity.base.BaseListItem;

class OpenFindPasswordAction implements BaseListItem.ItemClickListener {
	final AccountSetting accountSetting;

	OpenFindPasswordAction(AccountSetting accountSetting) {this.accountSetting = accountSetting;}

	@Override
	public void onItemClick() {
		Intent intent = new Intent(accountSetting.context, WebViewPage.class);
		intent.putExtra("title", "找回密码攻略");
		intent.putExtra("url", AppConfig.FORGOT_PWD_HELP_URL+accountSetting.getToken());
		accountSetting.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out,false);
	}
}
