/*
 * Handles replies and timer signals for the registration page. Message 0 is the send-code reply,
 * and its follow-up depends on the page's codeType: sms starts the resend countdown, while voice
 * shows a dialog with the calling number and schedules its dismissal. Message 2 ends the
 * countdown, 3 is the code check that opens RegistNextpage with the registration token, and 5
 * closes the voice dialog.
 */
package com.renterio.and.activity.user;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.Basebean;
import com.renterio.and.bean.RegistVoiceBean;
import com.renterio.and.bean.Register;
import com.renterio.and.util.PromptManager;

class RegisterHandler extends BaseActivityHandler {
	final RegisterPage owner;
	RegisterHandler(RegisterPage owner, BaseActivity activity){
		super(activity);
		this.owner = owner;
	}
	@Override
	@SuppressWarnings("all")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Basebean bb = JSONObject.parseObject((String) msg.obj, Basebean.class);
			if (bb.isOk()) {
				// A codeType other than sms or voice gets no feedback on success.
				if ("sms".equals(owner.codeType)) {
					owner.showToast("\u9a8c\u8bc1\u7801\u5df2\u7ecf\u53d1\u9001\u81f3\u60a8\u7684\u624b\u673a\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536");
					owner.startCountdown();
				} else if ("voice".equals(owner.codeType)) {
					// The same JSON is parsed again as RegistVoiceBean to read the voice phone
					// number.
					RegistVoiceBean registVoiceBean = JSONObject.parseObject((String) msg.obj,RegistVoiceBean.class);
					owner.alertDialog = PromptManager.showConfirmAlertCommon(owner.context,R.drawable.kaixin, "",
							"\u8bf7\u7b49\u5f8510s\n"	+ registVoiceBean.getVoicePhone()	+ "\u5c06\u4e3a\u60a8\u64ad\u62a5\u8bed\u97f3\u9a8c\u8bc1\u7801",
							"\u786e\u5b9a", "",false, new RegisterVoiceDialogListener(this));
					// 启动子线程设置5s时间后关掉对话框
					new WorkerThread(this, new RegisterVoiceCountdownTask(this)).start();
				}
			} else {
				owner.showToast(bb.codeDesc);
			}
			break;
		case 2:
			// Restores the send button's saved label and cancels the countdown timer, so the code
			// can be requested again.
			owner.sendCodeButton.setEnabled(true);
			owner.sendCodeButton.setText(owner.originalButtonText);
			owner.countdownTimer.cancel();
			break;
		case 3:
			Register register = JSONObject.parseObject((String) msg.obj, Register.class);
			if (register.isOk()) {
				Intent intent = new Intent(owner.getContext(), RegistNextpage.class);
				intent.putExtra("registToken", register.token);
				String inviteCode = owner.invitationInput.getText().toString().trim();
				// The invite code is passed on only when the trimmed input is not empty, so input
				// of spaces alone is dropped.
				if (!TextUtils.isEmpty(inviteCode)) { // get intentcode
					intent.putExtra("inviteCode", inviteCode);
				}
				owner.startActivityWithTransition(intent, R.anim.push_left_in,R.anim.push_left_out, false);
			} else {
				owner.showToast(register.codeDesc);
			}
			break;
		case 5://5s后关闭对话框
			// These checks handle the case where no voice dialog was created or it is already
			// closed.
			if (owner.alertDialog != null && owner.alertDialog.isShowing()) {
				owner.alertDialog.dismiss();
			}
		break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
