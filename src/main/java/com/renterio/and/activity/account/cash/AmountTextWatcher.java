/*
 * Caps a typed amount at two decimal places by deleting a third digit after the first point as
 * soon as it appears.
 */
package com.renterio.and.activity.account.cash;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher {
	final CashPage page;
	AmountTextWatcher(CashPage p) {
		this.page = p;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String cs = s.toString();
		int index = cs.indexOf(".");
		if(index > 0){
			// E.g. "12.345": the point is at index 2 and three digits follow, so index 5 is
			// deleted, leaving "12.34".
			if(cs.length() - index - 1 > 2){
				s.delete(index + 3, index + 4);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
