/*
 * Touch listener that gives focus to the touched view on press or release if it does not already
 * have it.
 */
package com.renterio.and.activity;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸时使控件获得焦点
 */
class TouchFocusListener implements View.OnTouchListener {

	final WebViewPage page;

	TouchFocusListener(WebViewPage webViewPage) {
		this.page = webViewPage;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if (!v.hasFocus()) {
				v.requestFocus();
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the view still handles the touch itself.
		return false;
	}
}
