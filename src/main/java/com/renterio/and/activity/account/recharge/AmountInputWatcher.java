/*
 * Deletes the third digit after the decimal point whenever one appears, so a typed amount keeps at
 * most cent precision; the other two TextWatcher callbacks do nothing.
 */
package com.renterio.and.activity.account.recharge;

import android.text.Editable;
import android.text.TextWatcher;

class AmountInputWatcher implements TextWatcher {
    final RechargeView rechargeView;

    AmountInputWatcher(RechargeView rechargeView) { this.rechargeView = rechargeView; }

    public void afterTextChanged(Editable charSequence) {
        String moneyinput_Str = charSequence.toString();
        int mIndex;
        mIndex = moneyinput_Str.indexOf(".");
        // A point at index 0 (input ".123") fails this check and is never trimmed.
        if (mIndex > 0) {
            // keep at most two digits after the decimal point
            if (moneyinput_Str.length() - mIndex - 1 > 2) {
                // Removes only the character at mIndex + 3: for "12.345", mIndex is 2, so index 5
                // ('5') goes, leaving "12.34".
                charSequence.delete(mIndex + 3, mIndex + 4);
            }

        }
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
