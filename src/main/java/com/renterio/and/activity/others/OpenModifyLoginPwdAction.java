/*
 * List-item action that opens ModifyLoginPwdPage with a left push transition. The intent is built
 * on, and started from, the BaseActivity given to the constructor, with false as the last
 * transition flag.
 */
package com.renterio.and.activity.others;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseListItem;
import com.renterio.and.activity.user.ModifyLoginPwdPage;

class OpenModifyLoginPwdAction implements BaseListItem.ItemClickListener {
	final AccountSetting accountSetting;
	
	private final BaseActivity activity;

	OpenModifyLoginPwdAction(AccountSetting accountSetting, BaseActivity activity) {
		this.accountSetting = accountSetting;
		this.activity = activity;
	}

	@Override
	public void onItemClick() {
		Intent intent = new Intent(activity, ModifyLoginPwdPage.class);
		activity.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
	}
}
