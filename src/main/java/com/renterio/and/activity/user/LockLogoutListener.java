/*
 * Confirm handler for the lock screen's logout prompt. It clears the gesture view's password, then
 * opens LoginPage, passing along any PUSH extra from the intent that started the lock screen.
 * Cancel does nothing.
 */
package com.renterio.and.activity.user;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.util.PromptManager;

class LockLogoutListener implements PromptManager.ReChargeClickListener {
	final LockActivity owner;
	LockLogoutListener(LockActivity owner){
		this.owner = owner;
	}
	@Override
	public void onClickConfirm() {
		owner.gestureView.setPassword(null);
		Intent intent = new Intent(owner, LoginPage.class);// 进入登录页面
		if(owner.getIntent().getExtras() != null){
			intent.putExtra("PUSH", owner.getIntent().getSerializableExtra("PUSH"));
		}
		owner.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, true);
	}
	@Override
	public void onClickCancel() {
	}
}
