/*
 * Message handler for the gesture-close confirmation page; it holds that page in a field. Its
 * switch lists no codes, so every message, whatever its what value, gets only
 * BaseActivityHandler's handling.
 */
package com.renterio.and.activity.others;

import android.os.Message;

import com.renterio.and.activity.base.BaseActivity;
import com.renterio.and.activity.base.BaseActivityHandler;

class CloseGestureEnsureHandler extends BaseActivityHandler {
    final CloseGestureEnsurePage closeGestureEnsurePage;

    CloseGestureEnsureHandler(CloseGestureEnsurePage closeGestureEnsurePage, BaseActivity context) {
        super(context);
        this.closeGestureEnsurePage = closeGestureEnsurePage;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        }
        super.handleMessage(msg);
    }
}
