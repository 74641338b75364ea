/*
 * Dialog callbacks where only confirm acts, asking the fragment to request the auto-invest URL;
 * cancel does nothing.
 */
package com.renterio.and.activity.current;

import com.renterio.and.util.PromptManager;

class CurrentFragmentConfirmListener implements PromptManager.ReChargeClickListener {

	final CurrentFragment fragment;

	CurrentFragmentConfirmListener(CurrentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClickConfirm() {
		fragment.requestAutoInvestUrl();
	}

	@Override
	public void onClickCancel() {
	}
}
