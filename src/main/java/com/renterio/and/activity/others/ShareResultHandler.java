/*
 * Handles the reply for share content on the settings page. Code 0 parses obj as Share. On success
 * it passes the share's url, title, content and picture URL to UmShearUtils.shear, with true as
 * the third argument; otherwise it toasts codeDesc. Code 1 toasts a network error.
 */
package com.renterio.and.activity.others;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.Share;
import com.renterio.and.util.UmShearUtils;

class ShareResultHandler extends BaseActivityHandler {
	final SettingPage settingPage;

	ShareResultHandler(SettingPage settingPage,BaseActivity mcontext) {
		super(mcontext);
		this.settingPage = settingPage;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Share share = JSONObject.parseObject((String) msg.obj, Share.class);
			if (share.isOk()) {
				String title = share.getTitle();
				String text = share.getContent();
				String url = share.getUrl();
				String imgUrl = share.getPic();
				UmShearUtils.shear(settingPage, url, true, title, text, imgUrl);
			} else {
				settingPage.showToast(share.codeDesc);
			}
			break;
		case 1:
			settingPage.showToast("网络异常");
			break;
		}
		super.handleMessage(msg);
	}
}
