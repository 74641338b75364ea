/*
 * Dialog callbacks where only cancel acts: it refills the fragment's shared params with the token
 * and requests the registration URL under codes 6 and 7, which CurrentFragmentHandler handles.
 */
package com.renterio.and.activity.current;

import com.renterio.and.AppConfig;
import com.renterio.and.util.PromptManager;

class CurrentFragmentCancelListener implements PromptManager.ReChargeClickListener {

	final CurrentFragment fragment;

	CurrentFragmentCancelListener(CurrentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClickConfirm() {
	}

	@Override
	public void onClickCancel() {
		fragment.params.clear();
		fragment.params.put("token", fragment.getToken());
		fragment.homeActivity.sendGetRequest(fragment.params, AppConfig.REGIST_HF_URL, fragment.handler,
				6, 7, true, true, false);
	}
}
