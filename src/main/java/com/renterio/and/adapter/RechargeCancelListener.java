/*
 * When the prompt reports onClickCancel, this clears the menu's shared extras map and puts only
 * the session token in it. It then sends a GET to the registration URL with request codes 0 and 1
 * through host. onClickConfirm does nothing.
 */
package com.renterio.and.adapter;

import com.renterio.and.AppConfig;
import com.renterio.and.util.PromptManager;

class RechargeCancelListener implements PromptManager.ReChargeClickListener {
	final AccountMenuClickListener parent;

	RechargeCancelListener(AccountMenuClickListener menu) {
		this.parent = menu;
	}

	@Override
	public void onClickConfirm() {
	}

	@Override
	public void onClickCancel() {
		parent.menu.extras.clear();
		parent.menu.extras.put("token", parent.menu.activity.getToken());
		parent.menu.activity.sendGetRequest(parent.menu.extras, AppConfig.REGIST_HF_URL,
				parent.menu.host, 0, 1,
				true, true, false);
	}

}
