/*
 * Checks each edit of the amount-out field against the limits in the page's outInfo and rolls back
 * to the earlier text when a limit is exceeded. Otherwise it stores the text in amountText and
 * posts a delayed message 6 to the page's handler. beforeTextChanged captures the old text that
 * afterTextChanged compares against or restores.
 */
package com.renterio.and.activity.current;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.renterio.and.util.StringUtils;

class AmountTextWatcher implements TextWatcher {
	final CurrentInputAmountOutPage amountOutPage;
	String previousText;

	AmountTextWatcher(CurrentInputAmountOutPage page) {
		this.amountOutPage = page;
		previousText = "";
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		previousText = s.toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();

		// A lone dot is cleared and the method returns, so the parse below never sees it.
		if (".".equals(s.toString())) {
			amountOutPage.amountEdit.setText("");
			return;
		}

		// An edit that leaves the text as it was posts nothing.
		if (text.equals(previousText)) {
			return;
		}

		// The daily transfer-out limit (getOutAmount) is checked before the asset total
		// (getAmount). If either is exceeded, previousText is restored and the cursor is moved to
		// the end.
		if (!StringUtils.isEmpty(s.toString()) && Double.parseDouble(s.toString()) > amountOutPage.outInfo.getOutAmount()) {
			amountOutPage.showToast("转出金额大于今日可转出余额");
			amountOutPage.amountEdit.setText(previousText);
			amountOutPage.amountEdit.setSelection(amountOutPage.amountEdit.length());
			return;
		}

		if (!StringUtils.isEmpty(s.toString()) && Double.parseDouble(s.toString()) > amountOutPage.outInfo.getAmount()) {
			amountOutPage.showToast("转出金额大于活期资产");
			amountOutPage.amountEdit.setText(previousText);
			amountOutPage.amountEdit.setSelection(amountOutPage.amountEdit.length());
			return;
		}

		if (!StringUtils.isEmpty(s.toString())) {
			if (0 == Double.parseDouble(s.toString())) {
				amountOutPage.loseView.setText("--");
				amountOutPage.amountText = s.toString();
			} else {
				amountOutPage.loseView.setText("计算中...");
				amountOutPage.amountText = s.toString();
			}
		} else {
			amountOutPage.loseView.setText("--");
			amountOutPage.amountText = s.toString();
		}

		String textAmount = amountOutPage.amountText;

		// Each edit posts its own message with a one-second delay. The handler acts only if
		// amountText still equals the carried text, so a check runs only for input that is still
		// current after the delay.
		Message message = Message.obtain();
		message.obj = textAmount;
		message.what = 6;
		amountOutPage.handler.sendMessageDelayed(message, 1000);
	}
}
