/*
 * Handles the reply to the password check that starts gesture-lock setup. For code 0 the JSON in
 * obj is parsed as a User. On success it opens SetGesturePsdPage with a left push, passing true as
 * the transition's last flag. Otherwise it shows the server's codeDesc as a toast. Every code then
 * reaches the base handler.
 */
package com.renterio.and.activity.others;

import android.content.Intent;
import android.os.Message;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.activity.user.SetGesturePsdPage;
import com.renterio.and.bean.User;

class EnsurePasswordHandler extends BaseActivityHandler {
	final EnsurePassword ensurePassword;

	EnsurePasswordHandler(EnsurePassword ensurePassword, BaseActivity mcontext) {
		super(mcontext);
		this.ensurePassword = ensurePassword;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 手势解锁密码页面步骤1_验证密码
			User user6 = JSONObject.parseObject((String) msg.obj, User.class);
			if (user6.isOk()) {
				Intent intent = new Intent(ensurePassword.getContext(),
						SetGesturePsdPage.class);
				ensurePassword.startActivityWithTransition(intent, R.anim.push_left_in,
						R.anim.push_left_out, true);
			} else {
				ensurePassword.showToast(user6.codeDesc);
			}
			break;
		}
		super.handleMessage(msg);
	}
}
