/*
 * Turns server replies for the amount-in page into UI updates, chosen by msg.what, and then hands
 * every message on to the base handler.
 */
package com.renterio.and.activity.current;

import android.content.Intent;
import android.os.Message;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.CurrentEnter;
import com.renterio.and.bean.UserAsset;
import com.renterio.and.util.ArithUtils;

class AmountInHandler extends BaseActivityHandler {

	final CurrentInputAmountPage amountInPage;

	AmountInHandler(CurrentInputAmountPage page, BaseActivity activity) {
		super(activity);
		this.amountInPage = page;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Message 0 stores the parsed UserAsset on the page itself, so other page code sees
			// the latest asset. A reply that is not ok is still stored, but only its codeDesc is
			// shown.
			amountInPage.userAsset = JSONObject.parseObject((String) msg.obj, UserAsset.class);
			if (amountInPage.userAsset.isOk()) {
				// avaliable is joined to an empty string to make it text, formatted by
				// ArithUtils.coverMoneyComma, and then the yuan sign is appended.
				amountInPage.availableMoneyView.setText(ArithUtils.coverMoneyComma(amountInPage.userAsset.avaliable + "") + "元");
			} else {
				amountInPage.showToast(amountInPage.userAsset.codeDesc);
			}
			break;
		case 2:
			CurrentEnter transferInModel = JSONObject.parseObject((String) msg.obj, CurrentEnter.class);
			// Message 2 hands the parsed CurrentEnter to CurrentEnterSuccessPage under the
			// CURRENTENTER extra and starts that page for a result with request code 20 and a
			// push-left transition.
			Intent i = new Intent(amountInPage.context, CurrentEnterSuccessPage.class);
			i.putExtra("CURRENTENTER", transferInModel);
			amountInPage.startActivityForResultWithTransition(i, R.anim.push_left_in, R.anim.push_left_out, 20);
			break;
		case 3:
			amountInPage.showToast("网络异常");
			break;
		}
		super.handleMessage(msg);
	}

}
