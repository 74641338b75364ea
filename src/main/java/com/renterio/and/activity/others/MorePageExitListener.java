/*
 * Confirm-dialog callbacks on the more page. Confirm logs the app out, then opens LoginPage with
 * FROM set to the exit item's id, sliding in from the bottom. Cancel does nothing.
 */
package com.renterio.and.activity.others;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.activity.user.LoginPage;
import com.renterio.and.util.PromptManager;

//确认退出操作监听类。
class MorePageExitListener implements PromptManager.ReChargeClickListener {
	final MorePage morePage;

	MorePageExitListener(MorePage morePage) {
		this.morePage = morePage;
	}

	@Override
	public void onClickConfirm() {
		morePage.app.logout();
		Intent intent = new Intent(morePage.getContext(), LoginPage.class).putExtra(
				"FROM", R.id.exit_acount);
		morePage.startActivityWithTransition(intent, R.anim.slide_in_from_bottom,
				R.anim.silent_anim, true);
	}

	@Override
	public void onClickCancel() {

	}
}
