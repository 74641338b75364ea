/*
 * Prompt callback for CurrentIntroducelPage: confirm calls loadInvestDetail on the page, and
 * cancel does nothing.
 */
package com.renterio.and.activity.current;

import com.renterio.and.util.PromptManager;

class IntroduceConfirmListener implements PromptManager.ReChargeClickListener {

	final CurrentIntroducelPage introducePage;

	IntroduceConfirmListener(CurrentIntroducelPage page) {
		this.introducePage = page;
	}

	@Override
	public void onClickConfirm() {
		this.introducePage.loadInvestDetail();
	}

	@Override
	public void onClickCancel() {

	}

}
