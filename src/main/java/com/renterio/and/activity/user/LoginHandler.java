/*
 * Handles login results on the login page's handler. Message 0 carries the JSON reply: a
 * successful User is stored in the app and SetGesturePsdPage is opened, otherwise the server's
 * codeDesc is shown. Message 1 shows a fixed failure toast.
 */
package com.renterio.and.activity.user;

import android.content.Intent;
import android.os.Message;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.User;

class LoginHandler extends BaseActivityHandler{
	final LoginPage owner;
	LoginHandler(LoginPage owner, BaseActivity activity){
		super(activity);
		this.owner = owner;
	}
	@Override
	@SuppressWarnings("all")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			User user = JSONObject.parseObject((String) msg.obj, User.class);
			if(user.isOk()){//登录成功
				Intent intent = new Intent();
				owner.app.setUser(user);
				intent.setClass(owner.getContext(), SetGesturePsdPage.class);
				owner.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, true);
			}else{
				owner.showToast(user.codeDesc);
			}
			break;
		case 1:
			owner.showToast("\u767b\u5f55\u5931\u8d25");
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
