/*
 * Shows the user's invite code on the bonus-sharing page. Unlike the other handlers here, it
 * extends plain Handler. For code 0 it parses obj as ShearBouns, then either sets the invite-code
 * text or toasts codeDesc.
 */
package com.renterio.and.activity.others;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.renterio.and.bean.ShearBouns;

class InviteCodeHandler extends Handler {
	final ShearGetBonus shearGetBonus;

	InviteCodeHandler(ShearGetBonus shearGetBonus) {
		this.shearGetBonus = shearGetBonus;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ShearBouns shearBouns = JSON.parseObject((String) msg.obj,
					ShearBouns.class);
			if (shearBouns.isOk()) {
				shearGetBonus.invalidCodeText.setText("您的邀请码："
						+ shearBouns.getInviteCode());
			} else {
				shearGetBonus.showToast(shearBouns.codeDesc);
			}
			break;
		}
		super.handleMessage(msg);
	}
}
