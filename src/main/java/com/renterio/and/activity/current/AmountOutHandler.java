/*
 * Dispatches server replies for the amount-out page by msg.what and writes the results back into
 * CurrentInputAmountOutPage fields and views. Message 0 loads the transfer-out info, 2 reports the
 * transfer result in a dialog, 4 shows the interest that would be lost, and 6 is the delayed
 * message posted by AmountTextWatcher that starts an amount check. Messages 1 and 3 toast a
 * network error, and every message then goes to the base handler.
 */
package com.renterio.and.activity.current;

import android.os.Message;

import app.renterio.p2p.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.CurrentEnter;
import com.renterio.and.bean.Interest;
import com.renterio.and.bean.ToProjectXOut;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.PromptManager;
import com.renterio.and.util.StringUtils;

class AmountOutHandler extends BaseActivityHandler {

	final CurrentInputAmountOutPage amountOutPage;

	AmountOutHandler(CurrentInputAmountOutPage page, BaseActivity activity) {
		super(activity);
		this.amountOutPage = page;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// outInfo is stored on the page before the isOk check; AmountTextWatcher later
			// compares typed amounts against its getOutAmount and getAmount.
			amountOutPage.outInfo = JSONObject.parseObject((String) msg.obj, ToProjectXOut.class);
			if (amountOutPage.outInfo.isOk()) {
				amountOutPage.bindOutInfo();
			} else {
				amountOutPage.showToast(amountOutPage.outInfo.codeDesc);
			}
			break;
		case 1:
			amountOutPage.showToast("网络异常");
			break;
		case 2:
			CurrentEnter transferOutModel = JSONObject.parseObject((String) msg.obj, CurrentEnter.class);
			if (transferOutModel.isOk()) {
				int count = transferOutModel.getCount();
				int maxCount = transferOutModel.getMaxCount();
				// When count is within two of maxCount, the dialog gets its sixth flag set to true
				// and maxCount - count as text. For example, count 8 and maxCount 10 pass "2",
				// while count 7 takes the other branch.
				if (count >= maxCount - 2) {
					PromptManager.showCurrentAlertCommon(amountOutPage.context, R.drawable.kaixin, "转出成功!", "最晚一天到账~", "我知道了", "", false, true, "success",
							maxCount - count + "", new AmountOutFinishListenerA(this));
				} else {
					PromptManager.showCurrentAlertCommon(amountOutPage.context, R.drawable.kaixin, "转出成功!", "最晚一天到账~", "我知道了", "", false, false, "success",
							"", new AmountOutFinishListenerB(this));
				}
			} else {
				// A failed transfer shows codeDesc in a dialog whose buttons do nothing, so the
				// page stays open.
				PromptManager.showCurrentAlertCommon(amountOutPage.context, R.drawable.weiqu, "转出失败!", transferOutModel.codeDesc, "我知道了", "", false, true,
						"failure", "", new AmountOutNoopListener(this));
			}
			break;
		case 3:
			amountOutPage.showToast("网络异常");
			break;
		case 4:
			Interest interest = JSON.parseObject((String) msg.obj, Interest.class);
			if (interest.isOk()) {
				amountOutPage.loseDaysView.setText("转出后" + interest.getDays() + "天您将损失：");
				amountOutPage.loseView.setText(ArithUtils.formatFloatNumber(interest.getInterest()) + "");
			} else {
				amountOutPage.showToast(interest.codeDesc);
			}
			break;
		case 6:
			// lastAmount is taken from the page's current amountText, not from the message, so the
			// equality test below holds only if the input is unchanged.
			amountOutPage.lastAmount = amountOutPage.amountText;

			String textTime = (String) msg.obj;

			// only check when the input has not changed since this delayed message was sent
			if (!StringUtils.isEmpty(amountOutPage.lastAmount) && Double.parseDouble(amountOutPage.lastAmount) != 0 && amountOutPage.lastAmount.equals(textTime)) {

				if (!ArithUtils.isValidAmount(amountOutPage.lastAmount)) {
					amountOutPage.showToast("请输入有效金额");
					break;
				}

				amountOutPage.requestAmountCheck(amountOutPage.lastAmount.toString());
			}
			break;
		}
		super.handleMessage(msg);
	}

}
