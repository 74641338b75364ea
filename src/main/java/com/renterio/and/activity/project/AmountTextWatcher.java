/*
 * Checks each edit of the investment amount field against the page's remaining investable amount
 * (canInvestAmount). Input over that limit is reverted. Other input is copied to page.inputAmount,
 * resets the expected-income label and schedules a what 6 message to page.handler.
 * beforeTextChanged saves the text as it was before the edit in lastText, and afterTextChanged
 * both compares against it and restores it.
 */
package com.renterio.and.activity.project;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import app.renterio.p2p.R;

import com.renterio.and.util.StringUtils;

class AmountTextWatcher implements  TextWatcher {
	
	AmountTextWatcher(InverstInputAmountPage page) {
		this.page=page;
		
		lastText = "";
	}
	
	private final InverstInputAmountPage page;
	String lastText ;

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		lastText = s.toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
		String scurr = s.toString();
		// A lone "." is cleared before any parsing because Double.parseDouble(".") throws
		// NumberFormatException.
		if (".".equals(s.toString())) {
			page.amountEdit.setText("");
		} else {
			// Text equal to what was there before the edit skips every step below.
			if (!scurr.equals(lastText)) {
				// 如果金额大于剩余可投金额
				if (!StringUtils.isEmpty(s.toString())
						&& Double.parseDouble(s.toString()) > page.canInvestAmount) {
					page.showToast("输入金额不能大于剩余可投金额");
					// Example: with canInvestAmount 5000, typing "60000" shows the toast, puts
					// back the text saved before the edit and moves the cursor to its end.
					page.amountEdit.setText(lastText);
					page.amountEdit.setSelection(page.amountEdit.length());
				} else {
					
					
					if (!StringUtils.isEmpty(s.toString())) {
						// 如果输入金额为0
						if (Double.parseDouble(s.toString()) == 0) {
							page.expectIncomeText.setText("预期收益：");
							page.inputAmount = s.toString();
						} else {
							page.expectIncomeText.setText("预期收益：计算中...");
							page.inputAmount = s.toString();
						}
					} else {
						page.expectIncomeText.setText("预期收益：");
						page.inputAmount = s.toString();
					}
					// Each accepted keystroke posts its own message carrying the amount as typed
					// now, delivered 1000 ms later, so the receiver can compare msg.obj with the
					// then-current inputAmount and act only once typing pauses.
					Message msg = Message.obtain();
					msg.obj = page.inputAmount;
					msg.what = 6;
					page.handler.sendMessageDelayed(msg, 1000);
					// Marks the coupons as not loaded, since the amount they were fetched for has
					// changed.
					page.couponsLoaded = false;
					if (!StringUtils.isEmpty(s.toString())) {
						if (Double.parseDouble(s.toString()) < 100) {
							page.amountEdit.setTextColor(page.getResources().getColor(R.color.gray));
						} else {
							page.amountEdit.setTextColor(page.getResources().getColor(R.color.gray));
						}
					}
				}
			}
		}
	}
	
}
