/*
 * Callbacks for the unbind-card dialog opened from CashPage; they keep the page for use.
 */
package com.renterio.and.activity.account.cash;

import com.renterio.and.util.PromptManager;

// 解绑弹窗
class UnbindBankListener implements PromptManager.ReChargeClickListener {
	final CashPage page;
	UnbindBankListener(CashPage page) {
		this.page = page;
	}

	@Override
	public void onClickConfirm() {
	}

	@Override
	public void onClickCancel() {
	}

}
