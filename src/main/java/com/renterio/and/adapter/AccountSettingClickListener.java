/*
 * Maps a tap on a settings row to its action by position. Row 0 opens UserNamepage and row 3 opens
 * ModifyLoginPwdPage, both with a left-push transition. Row 4 resets the adapter's shared
 * parameter map to the token and sends a GET to the reset URL through the adapter's callback, with
 * ITEM_ANIM_START and ITEM_ANIM_END as its codes. Taps on rows 1 and 2 do nothing.
 */
package com.renterio.and.adapter;

import android.content.Intent;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.others.UserNamepage;
import com.renterio.and.activity.user.ModifyLoginPwdPage;

class AccountSettingClickListener implements View.OnClickListener {
	private final int position;
	final AccountSettingAdapter adapter;

	AccountSettingClickListener(AccountSettingAdapter accountSettingAdapterr, int position) {
		this.adapter = accountSettingAdapterr;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (position) {
			case 0:
				intent.setClass(adapter.activity, UserNamepage.class);
				adapter.activity.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
				break;
			case 3:
				intent.setClass(adapter.activity, ModifyLoginPwdPage.class );
				adapter.activity.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
				break;
			case 4:
				adapter.params.clear();
				adapter.params.put("token", adapter.activity.getToken());
				adapter.activity.sendGetRequest(adapter.params, AppConfig.RESET_HF_PWD_URL,adapter.callback, AccountSettingAdapter.ITEM_ANIM_START, AccountSettingAdapter.ITEM_ANIM_END, true, false, true);
				break;
		}
	}
}
