/*
 * Dialog callbacks where only cancel acts: it refills the page's requestParams with the token and
 * requests the registration URL under codes 4 and 5, which CurrentIntroduceHandler handles.
 */
package com.renterio.and.activity.current;

import com.renterio.and.AppConfig;
import com.renterio.and.util.PromptManager;

class CurrentIntroduceCancelListener implements PromptManager.ReChargeClickListener {

	final CurrentIntroducelPage page;

	CurrentIntroduceCancelListener(CurrentIntroducelPage page) {
		this.page = page;
	}

	@Override
	public void onClickConfirm() {

	}

	@Override
	public void onClickCancel() {
		page.requestParams.clear();
		page.requestParams.put("token", page.getToken());
		page.sendGetRequest(page.requestParams, AppConfig.REGIST_HF_URL, page.handler,
				4, 5, true, true,
				false);
	}

}
