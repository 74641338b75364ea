/*
 * Processes the change-password reply on the page's handler. Message 0 parses the JSON result and
 * either finishes the page with a success toast or shows the server's codeDesc. Message 1 shows a
 * connection-error toast.
 */
package com.renterio.and.activity.user;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.Basebean;

class ModifyPwdHandler extends BaseActivityHandler{
	final ModifyLoginPwdPage owner;
	ModifyPwdHandler(ModifyLoginPwdPage owner, BaseActivity activity){
		super(activity);
		this.owner = owner;
	}
	@Override
	@SuppressWarnings("all")
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				Basebean bb = JSON.parseObject((String) msg.obj, Basebean.class);
				if(bb.isOk()){
					owner.finish();
					owner.showToast("\u5bc6\u7801\u4fee\u6539\u6210\u529f");
				}else{
					owner.showToast(bb.codeDesc);
				}

				// Both password fields are cleared after either outcome of message 0.
				owner.oldPasswordEdit.setText("");
				owner.newPasswordEdit.setText("");
			break;
			case 1:
				owner.showToast("\u8fde\u63a5\u9519\u8bef");
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
