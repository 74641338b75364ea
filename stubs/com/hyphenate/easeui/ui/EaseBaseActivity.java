/*
 * Plain stand-in for EaseUI's EaseBaseActivity (the Hyphenate chat UI kit, not served by any
 * registry here): the FragmentActivity that the app's chat screen (activity/others/ChatActivity)
 * extends. It adds nothing to FragmentActivity.
 */
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
