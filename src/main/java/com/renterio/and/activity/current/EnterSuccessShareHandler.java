/*
 * Turns the share-content reply for CurrentEnterSuccessPage into a share call. Message 0 parses a
 * Share and passes its url, title, content and picture to UmShearUtils.shear, or toasts codeDesc
 * when the reply is not ok; message 1 toasts a network error.
 */
package com.renterio.and.activity.current;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.Share;
import com.renterio.and.util.UmShearUtils;

class EnterSuccessShareHandler extends BaseActivityHandler {

	final CurrentEnterSuccessPage enterSuccessPage;

	EnterSuccessShareHandler(CurrentEnterSuccessPage page, BaseActivity activity) {
		super(activity);
		this.enterSuccessPage = page;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Share share = JSONObject.parseObject((String) msg.obj, Share.class);
			if (share.isOk()) {
				String title = share.getTitle();
				String desc = share.getContent();
				String url = share.getUrl();
				String pic = share.getPic();
				// The arguments go in the order page, url, true, title, content, picture, which is
				// not the order the getters above run in.
				UmShearUtils.shear(enterSuccessPage, url, true, title, desc, pic);
			} else {
				enterSuccessPage.showToast(share.codeDesc);
			}
			break;
		case 1:
			enterSuccessPage.showToast("网络异常");
			break;

		}
		super.handleMessage(msg);
	}

}
