/*
 * Dialog callbacks where only confirm acts, calling the page's loadInvestDetail to request the
 * invest detail; cancel does nothing.
 */
package com.renterio.and.activity.current;

import com.renterio.and.util.PromptManager;

class CurrentIntroduceConfirmListener implements PromptManager.ReChargeClickListener {

	final CurrentIntroducelPage page;

	CurrentIntroduceConfirmListener(CurrentIntroducelPage page) {
		this.page = page;
	}

	@Override
	public void onClickConfirm() {
		page.loadInvestDetail();
	}

	@Override
	public void onClickCancel() {
	}

}
