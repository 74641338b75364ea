/*
 * Handles the password-change response for FindPwdNext: what 0 carries a JSON string parsed into
 * Basebean, and what 1 means the request failed.
 */
package com.renterio.and.activity.user;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.Basebean;

class PasswordResetHandler extends BaseActivityHandler {
	final FindPwdNext page;

	PasswordResetHandler(FindPwdNext page, BaseActivity base) {
		super(base);
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 请求成功
			String json_result = (String) msg.obj;
			Basebean basebean = JSON.parseObject(json_result, Basebean.class);
			// On success the page closes; otherwise the server's codeDesc is shown and the page
			// stays open for another try.
			if (basebean.isOk()) {
				this.page.showToast("修改密码成功");
				this.page.finish();
			} else {
				this.page.showToast(basebean.codeDesc);
			}
			break;
		case 1: // 请求失败
			this.page.showToast("修改失败");
			break;
		}
		// Every message, including codes not matched above, is still passed on to the base
		// handler.
		super.handleMessage(msg);
	}
}
