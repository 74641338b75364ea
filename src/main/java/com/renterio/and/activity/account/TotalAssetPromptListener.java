/*
 * Handles the recharge prompt on the total-asset page. Cancel reloads the page's assets, and
 * confirm does nothing.
 */
package com.renterio.and.activity.account;

import com.renterio.and.util.PromptManager;

class TotalAssetPromptListener implements PromptManager.ReChargeClickListener {

	final TotalAssetPage totalAssetPage;

	TotalAssetPromptListener(TotalAssetPage totalAssetPage) {
		this.totalAssetPage = totalAssetPage;
	}

	@Override
	public void onClickConfirm() {

	}

	@Override
	public void onClickCancel() {
		totalAssetPage.refreshAssets();
	}
}
