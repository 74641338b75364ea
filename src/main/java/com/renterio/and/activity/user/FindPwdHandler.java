/*
 * Reacts to find-password network results and countdown signals on the page's handler. Message 2
 * is the send-code reply: on success it shows a toast and starts the countdown, otherwise it shows
 * the server's codeDesc. Messages 3 and 5 are request failures. Message 4 checks the code and, on
 * success, opens FindPwdNext with the returned token.
 */
package com.renterio.and.activity.user;

import android.content.Intent;
import android.os.Message;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.Basebean;
import com.renterio.and.bean.CheckVcode;

class FindPwdHandler extends BaseActivityHandler{
	final FindPwdPage owner;
	FindPwdHandler(FindPwdPage owner, BaseActivity activity){
		super(activity);
		this.owner = owner;
	}
	@Override
	@SuppressWarnings("all")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Basebean bb = JSONObject.parseObject((String) msg.obj, Basebean.class);
			if(bb.isOk()){
				owner.showToast("\u9a8c\u8bc1\u7801\u5df2\u7ecf\u53d1\u9001\u81f3\u60a8\u7684\u624b\u673a\uff0c\u6ce8\u610f\u67e5\u6536...");
				owner.startCountdown();
			}else{
				owner.showToast(bb.codeDesc);
			}
			break;
		case 3:
			owner.showToast("\u8bf7\u6c42\u5931\u8d25...");
			break;
		case 4:// 检查验证码得到的消息
			CheckVcode checkVcode = JSONObject.parseObject((String) msg.obj, CheckVcode.class);
			if(checkVcode.isOk()){
				String token = checkVcode.getToken();
				Intent intent = new Intent(owner, FindPwdNext.class);
				intent.putExtra("token", token);
				owner.startActivityWithTransition(intent, R.anim.push_left_in, R.anim.push_left_out, true);
			}else{
				owner.showToast(checkVcode.codeDesc);
			}
			break;
		case 5:
			owner.showToast("\u8bf7\u6c42\u5931\u8d25...");
			break;
		// Sent by FindPwdCountdownTask when tick returns 0. This restores the saved button label
		// and cancels the timer so no further ticks are posted.
		case 6:
			owner.codeButton.setEnabled(true);
			owner.codeButton.setText(owner.codeButtonText);
			owner.timer.cancel();
			break;
		default:
			break;
		}
		// Base handling runs after every case, including unknown message codes.
		super.handleMessage(msg);
	}
}
