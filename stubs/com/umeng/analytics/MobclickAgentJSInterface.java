/*
 * Plain stand-in for Umeng analytics' MobclickAgentJSInterface (the SDK is not served by any
 * registry here), written from the app's callers (the web view pages). It adds nothing to the web
 * view and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MobclickAgentJSInterface {

	public MobclickAgentJSInterface(Context context, WebView webView, WebChromeClient chromeClient) {
	}
}
