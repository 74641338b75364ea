/*
 * Checks a gesture drawn on the gesture-password page by passing its MD5 digest to the view's
 * verifyPassword. Input is ignored unless the page's gestureEnabled flag is set. A match shows a
 * toast, clears the drawing, flips that flag, opens HomeActivity and finishes the page. A mismatch
 * shows an error toast and clears the drawing. Errors reported by the view are ignored.
 */
package com.renterio.and.activity.user;

import android.content.Intent;

import app.renterio.p2p.R;

import com.renterio.and.activity.HomeActivity;
import com.renterio.and.util.DigestUtils;
import com.renterio.and.view.GesturePassWordView;

class GesturePsdListener implements GesturePassWordView.GestureInputListener{
	final GesturePsdPage owner;
	GesturePsdListener(GesturePsdPage owner){
		this.owner = owner;
	}
	@Override
	public void onPasswordError(String passwd) {
	}

	@Override
	public void onPasswordEntered(String passwd) {
		if (owner.gestureEnabled) {
			if (owner.gestureView.verifyPassword(DigestUtils.md5(passwd))) {//密码输入正确
				owner.showToast("\u5bc6\u7801\u8f93\u5165\u6b63\u786e,\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801!");
				owner.gestureView.resetGesture();
				owner.gestureEnabled = !owner.gestureEnabled;
				Intent intent = new Intent(owner, HomeActivity.class);//进入首页
				owner.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, false);
				owner.finish();
			} else {//密码输入错误
				owner.showToast("\u9519\u8bef\u7684\u5bc6\u7801,\u8bf7\u91cd\u65b0\u8f93\u5165!");
				owner.gestureView.resetGesture();
			}
		}
		
	}
}
