/*
 * Prompt callback whose cancel button, not its confirm button, sends a GET request to
 * AppConfig.REGIST_HF_URL with the page's token.
 */
package com.renterio.and.activity.current;

import com.renterio.and.AppConfig;
import com.renterio.and.util.PromptManager;

class IntroduceRetryListener implements PromptManager.ReChargeClickListener {
	final CurrentIntroducelPage introducePage;

	IntroduceRetryListener(CurrentIntroducelPage page) {
		this.introducePage = page;
	}

	@Override
	public void onClickConfirm() {

	}

	@Override
	public void onClickCancel() {
		// requestParams is a static map shared by every CurrentIntroducelPage, so it is cleared
		// first to drop entries left by other requests before the token is put in.
		CurrentIntroducelPage.requestParams.clear();
		CurrentIntroducelPage.requestParams.put("token", this.introducePage.getToken());
		this.introducePage.sendGetRequest(CurrentIntroducelPage.requestParams, AppConfig.REGIST_HF_URL, this.introducePage.handler,
				4, 5, true, true, false);
	}

}
