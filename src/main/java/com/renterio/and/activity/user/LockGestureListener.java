/*
 * Unlocks the app from the lock screen by comparing the MD5 of the drawn gesture with the current
 * user's stored gesturePwd. On a match it sets the app's unlocked flag. It then finishes the lock
 * screen if home is already running; otherwise it starts HomeActivity on page index 3 with the
 * login-state flag false. View-reported errors and mismatches both go to the activity's
 * wrong-gesture handling.
 */
package com.renterio.and.activity.user;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.AppConfig;
import com.renterio.and.activity.HomeActivity;
import com.renterio.and.util.DigestUtils;
import com.renterio.and.view.GesturePassWordView;

class LockGestureListener implements GesturePassWordView.GestureInputListener {
	final LockActivity owner;
	LockGestureListener(LockActivity owner){
		this.owner = owner;
	}
	@Override
	public void onPasswordError(String gesturePwd) {// 验证失败
		owner.handleWrongGesture();
	}

	@Override
	public void onPasswordEntered(String gesturePsd) {
		if (DigestUtils.md5(gesturePsd).equals(owner.app.getCurrentUser().gesturePwd)) { // 验证成功
			owner.gestureView.resetGesture();
			owner.hintText.setText("\u9a8c\u8bc1\u6210\u529f");
			owner.app.unlocked = true;
			owner.hintText.setTextColor(owner.getResources().getColor(R.color.white));
			if(owner.app.isHomeRunning()){
				owner.finish();
				owner.overridePendingTransition(R.anim.silent_anim, R.anim.slide_out_to_bottom);
			}else{
				Intent intent = new Intent(owner, HomeActivity.class);// 进入首页
				// PUSH is copied only when the launching intent has extras, and the copied value
				// may still be null.
				if (owner.getIntent().getExtras() != null) {
					intent.putExtra("PUSH", owner.getIntent().getSerializableExtra("PUSH"));
				}
				intent.putExtra(AppConfig.PAGE_INDEX_KEY, 3);
				intent.putExtra(AppConfig.LOGIN_STATE_KEY, false);
				owner.startActivityWithTransition(intent, R.anim.fade_in_anim, R.anim.slide_out_to_bottom, true);
			}
		} else {
			owner.handleWrongGesture();
		}
	}
}
