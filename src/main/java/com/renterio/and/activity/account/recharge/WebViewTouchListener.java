/*
 * Touch listener that gives a view focus when a touch goes down or up, and returns false so the
 * view still handles the touch itself.
 */
package com.renterio.and.activity.account.recharge;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
    final RechargeWebViewPage webViewPage;

    WebViewTouchListener(RechargeWebViewPage rechargeWebViewPage) { if (rechargeWebViewPage != null) this.webViewPage = rechargeWebViewPage; else webViewPage = null; }

	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View view, final MotionEvent event) {
        switch(event.getAction()){
            // Action codes 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP; other actions, such
            // as moves, are ignored.
            case 0:
            case 1:
                if (!view.hasFocus()) {
                    view.requestFocus();
                }
            break;
            default:
            break;
        }
        return false;
    }
}
