/*
 * Reports the result of sending feedback. Code 0 shows a thank-you toast and leaves the page
 * through its back-key handling. Code 1 shows a failure toast through PromptManager. Other codes
 * only reach the base handler.
 */
package com.renterio.and.activity.others;

import android.os.Message;

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.util.PromptManager;

class FeedBackHandler extends BaseActivityHandler {
	final FeedBackPage feedBackPage;

	FeedBackHandler(FeedBackPage feedBackPage, BaseActivity mcontext) {
		super(mcontext);
		this.feedBackPage = feedBackPage;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			feedBackPage.showToast("留言成功，感谢您的支持");
			feedBackPage.handleBackKey();
			break;
		case 1:
			PromptManager.showCustomToast(feedBackPage, "留言失败");
			break;
		}
		super.handleMessage(msg);
	}
}
