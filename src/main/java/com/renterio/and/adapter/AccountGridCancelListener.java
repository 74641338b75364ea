/*
 * When the prompt reports onClickCancel, this resets the grid adapter's shared parameter map to
 * hold only the session token. It then sends a GET to the registration URL, with request codes 0
 * and 1, through the adapter's callback. onClickConfirm does nothing.
 */
package com.renterio.and.adapter;

import com.renterio.and.AppConfig;
import com.renterio.and.util.PromptManager;

class AccountGridCancelListener implements PromptManager.ReChargeClickListener {
	final AccountGridClickListener parent;

	AccountGridCancelListener(AccountGridClickListener menu) {
		this.parent = menu;
	}

	@Override
	public void onClickConfirm() {

	}

	@Override
	public void onClickCancel() {
		parent.adapter.params.clear();
		parent.adapter.params.put("token", parent.adapter.activity.getToken());
		parent.adapter.activity.sendGetRequest(parent.adapter.params,
				AppConfig.REGIST_HF_URL, parent.adapter.callback,
				0,
				1, true, true, false);
	}

}
