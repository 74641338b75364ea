/*
 * Confirm handler for the dialog GestureCompleteListener shows after too many mismatches; clicking
 * it finishes the gesture setup page.
 */
package com.renterio.and.activity.user;

import android.view.View;

class DiscardDialogClickListener implements View.OnClickListener {
	final GestureCompleteListener listener;

	DiscardDialogClickListener(GestureCompleteListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.page.finishActivity();
	}
}
