/*
 * Watches the amount field of DebtInverstInputAmountPage and reacts to each edit. It rejects any
 * value above page.remainAmount by putting back the text from before the edit. It updates the
 * expected-income label and page.inputAmount. One second later it posts a message with what 6 to
 * page.handler carrying the new amount. The snapshot taken in beforeTextChanged is what
 * afterTextChanged compares against and restores.
 */
package com.renterio.and.activity.project.debt;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import app.renterio.p2p.R;

import com.renterio.and.util.StringUtils;

class AmountTextWatcher implements TextWatcher {

    /**
     * Content of the field just before the latest edit, refreshed on every beforeTextChanged; it
     * is put back when a new value exceeds the remaining amount.
     */
    String text;

    final DebtInverstInputAmountPage page;
    
    AmountTextWatcher(DebtInverstInputAmountPage page){
        this.page = page;
        text = "";
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        text = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        String et = s.toString();

        // A lone "." is cleared at once, so it never reaches Double.parseDouble below.
        if (".".equals(s.toString())) {
            page.amountEdit.setText("");
            return;
        }

        // Returns when the content equals the snapshot from beforeTextChanged, so no label update
        // or delayed message is issued.
        if (et.equals(text)) {
            return;
        } else {
            // Empty text or a value up to remainAmount passes. For example, with remainAmount 500,
            // typing 600 shows the toast and puts back the previous text.
            if (StringUtils.isEmpty(s.toString())
                    || Double.parseDouble(s.toString()) <= page.remainAmount) {
            } else {
                page.showToast("输入金额不能大于剩余可购买本金");
                page.amountEdit.setText(text);
                return;
            }
        }

        if (!StringUtils.isEmpty(s.toString())) {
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

        // The delayed message carries the amount as it is now. InputAmountMessageHandler case 6
        // acts only if page.inputAmount still equals it, so only an edit left unchanged for a
        // second leads to a check.
        String key = page.inputAmount;
        Message msg = Message.obtain();
        msg.obj = key;
        msg.what = 6;
        page.handler.sendMessageDelayed(msg, 1000);

        if (!StringUtils.isEmpty(s.toString())) {
            if (Double.parseDouble(s.toString()) < 100) {
                page.amountEdit.setTextColor(page.getResources().getColor(R.color.gray));
            } else {
                page.amountEdit.setTextColor(page.getResources().getColor(R.color.gray));
            }
        }
    }

}
