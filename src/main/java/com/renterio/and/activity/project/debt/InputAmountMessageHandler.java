/*
 * Handles replies and timers for the amount input page. What 0 stores the user's assets, 2 shows
 * the computed expected income, and 4 fills the field with the largest amount the user can invest.
 * What 6 is the delayed message AmountTextWatcher posts a second after each edit, and it runs
 * page.preCheckInvest once the input has settled. Each message then reaches the base handler.
 */
package com.renterio.and.activity.project.debt;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;
import com.renterio.and.bean.Interest;
import com.renterio.and.bean.UserAsset;
import com.renterio.and.util.ArithUtils;
import com.renterio.and.util.KeyboradListener;
import com.renterio.and.util.StringUtils;

class InputAmountMessageHandler extends BaseActivityHandler {

    final DebtInverstInputAmountPage page;

    InputAmountMessageHandler(DebtInverstInputAmountPage page, BaseActivity basePage) {
        super(basePage);
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Stored even when the reply is not ok; case 4 later reads avaliable from it.
                page.userAsset = JSONObject.parseObject((String) msg.obj, UserAsset.class);
                if (!page.userAsset.isOk()) {
                    page.showToast(page.userAsset.codeDesc);
                }
                break;
            case 2:
                page.interest = JSON.parseObject((String) msg.obj, Interest.class);
                if (page.interest.isOk()) {
                    // If the field was cleared while the request ran, the label is reset instead
                    // of showing the income for the old amount.
                    if (!StringUtils.isEmpty(page.amountEdit.getText().toString().trim())) {
                        page.expectIncomeText.setText("预期收益："
                                + ArithUtils.formatFloatNumber(Double.valueOf(page.interest.getInterest())) + "元");
                    } else {
                        page.expectIncomeText.setText("预期收益：");
                    }
                } else {
                    page.showToast(page.interest.codeDesc);
                }
                break;
            case 4:
                Interest transferMaxAmount = JSON.parseObject((String) msg.obj, Interest.class);
                if (transferMaxAmount.isOk()) {
                    // The cap is the available balance plus the transfer's assign amount minus its
                    // dfInterest. For example, avaliable 1000, assign amount 200 and dfInterest 50
                    // give 1150.
                    double avaliableAmount = page.userAsset.avaliable + transferMaxAmount.getAssignAmount()
                            - transferMaxAmount.getDfInterest();
                    // The smaller of the cap and remainAmount is written, formatted by coverMoney,
                    // and the cursor is moved to the end of it. With remainAmount 800 and cap 1150
                    // the field gets 800; with remainAmount 2000 it gets 1150.
                    if (page.remainAmount >= avaliableAmount) {
                        page.amountEdit.setText(ArithUtils.coverMoney(avaliableAmount +""));
                        page.amountEdit.setSelection(ArithUtils.coverMoney(avaliableAmount+"").length());
                    } else {
                        page.amountEdit.setText(ArithUtils.coverMoney(page.remainAmount + ""));
                        page.amountEdit.setSelection(ArithUtils.coverMoney( page.remainAmount + "").length());
                    }
                } else {
                    page.showToast(transferMaxAmount.codeDesc);
                }
                break;
            case 6:
                // Records the current input; key is the value the input had when this message was
                // posted.
                page.lastInput = page.inputAmount;
                String key = (String) msg.obj;
                // Empty or zero input skips the pre-check entirely.
                if (StringUtils.isEmpty(page.lastInput) || Double.parseDouble(page.lastInput) == 0) {

                } else {
                    // only act when the input has not changed since this delayed message was sent
                    if (page.lastInput.equals(key)) {
                        // An amount that ArithUtils.isValidAmount rejects shows a toast and stops
                        // before any pre-check.
                        if (!ArithUtils.isValidAmount(page.lastInput)) {
                            page.showToast("请输入有效金额");
                            break;
                        }
                        // The pre-check runs only when KeyboradListener.isshow reports no keyboard
                        // for investLayout.
                        if (!KeyboradListener.isshow(page.investLayout)) {
                            page.preCheckInvest(page.lastInput.toString());
                        }
                    }
                }
                break;
            default:
                break;
        }

        super.handleMessage(msg);
    }
}
