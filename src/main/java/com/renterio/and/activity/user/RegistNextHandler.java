/*
 * Handles the reply to the second registration step, parsed as a User before the message code is
 * checked. On message 0 success, the app is marked registered, the user is stored, and
 * SetGesturePsdPage opens with formregist set to true. A failed reply, or message 1, marks the app
 * unregistered and shows a toast.
 */
package com.renterio.and.activity.user;

import android.content.Intent;
import android.os.Message;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.User;

class RegistNextHandler extends BaseActivityHandler{
	final RegistNextpage owner;
	RegistNextHandler(RegistNextpage owner, BaseActivity activity){
		super(activity);
		this.owner = owner;
	}
	@Override
	@SuppressWarnings("all")
	public void handleMessage(Message msg) {
		User user = JSONObject.parseObject((String) msg.obj, User.class);
		switch (msg.what) {
		case 0:
			if (user.isOk()) {// 注册成功
				owner.app.setRegistered(true);
				owner.app.setUser(user);
				Intent intent = new Intent(owner.getContext(), SetGesturePsdPage.class);
				intent.putExtra("formregist", true);
				owner.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, true);
			} else {
				owner.app.setRegistered(false);
				owner.showToast(user.codeDesc);
			}
			break;
		case 1:
			owner.app.setRegistered(false);
			owner.showToast("\u8fde\u63a5\u5931\u8d25");
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
