/*
 * Handles a tap on one grid cell and drops taps that ViewUtils reports as a fast double click. For
 * positions 0 and 1, an account that is not opened gets a confirm prompt, and that prompt's cancel
 * path runs through AccountGridCancelListener. An opened account sends a bank-query GET instead:
 * position 0 goes to the recharge URL with 4 and 5, and position 1 goes to the withdraw URL with 8
 * and 9. These numbers equal the adapter's request constants.
 */
package com.renterio.and.adapter;

import android.content.Intent;
import android.view.View;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.ViewUtils;

class AccountGridClickListener implements View.OnClickListener {

	final AccountGridAdapter adapter;
	private final int position;
	AccountGridClickListener(AccountGridAdapter accountGridAdapter, int position) {
		this.adapter = accountGridAdapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		if (ViewUtils.isFastDoubleClick(v)) {
			return;
		}
		Intent intent = new Intent();
		switch (position) {
		case 0:
		case 1:
			if(!adapter.accountOpened){
				PromptManager.showConfirmAlertCommon(adapter.activity, R.drawable.weiqu, "",
						"您还未开通汇付天下托管账号，继续开通", "取消", "继续", true, new AccountGridCancelListener(this));
				return;
			}	
			if(position==0){
				// The map is shared with the activity, so it is cleared first to keep keys from an
				// earlier request out of this one.
				adapter.params.clear();
	    		adapter.params.put("token", adapter.activity.getToken());
	    		adapter.activity.sendGetRequest(adapter.params, AppConfig.RECHARGE_BANK_QUERY_URL, adapter.callback, 4, 5, true, true, false);
			}else{
				adapter.params.clear();
	    		adapter.params.put("token", adapter.activity.getToken());
	    		adapter.activity.sendGetRequest(adapter.params, AppConfig.WITHDRAW_BANK_QUERY_URL, adapter.callback, 8, 9, true, true, false);
			}
			break;
		default:
			adapter.activity.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
			break;
		}
	}
}
