/*
 * List-item action that opens UserNamepage with a left push transition. It builds and starts the
 * intent from the BaseActivity passed to the constructor.
 */
package com.renterio.and.activity.others;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseListItem;

class OpenUserNamepageAction implements BaseListItem.ItemClickListener {
	final AccountSetting accountSetting;

	private final BaseActivity activity;

	OpenUserNamepageAction(AccountSetting accountSetting, BaseActivity activity) {
		this.accountSetting = accountSetting;
		this.activity = activity;
	}

	@Override
	public void onItemClick() {
		Intent intent = new Intent(activity, UserNamepage.class);
		activity.startActivityWithTransition(intent, R.anim.push_left_in,
				R.anim.push_left_out, false);
	}
}
