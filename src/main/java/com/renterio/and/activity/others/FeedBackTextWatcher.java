package com.renterio.and.activity.others;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters of the 50 allowed the problem description holds, e.g. "12/50". Above 50 the
 * label keeps its last value.
 */
class FeedBackTextWatcher implements TextWatcher {
	private static final int MAX_LENGTH = 50;

	final FeedBackPage owner;

	FeedBackTextWatcher(FeedBackPage owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String feedback = s.toString();
		if (feedback.length() <= MAX_LENGTH) {
			owner.hintCountText.setText(feedback.length() + "/" + MAX_LENGTH);
		}
	}
}
