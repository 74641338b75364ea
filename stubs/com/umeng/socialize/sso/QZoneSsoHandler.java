/*
 * Plain stand-in for Umeng social share's QZoneSsoHandler (the SDK is not served by any registry here). It
 * keeps the link to share; nothing signs in anywhere.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

	private String targetUrl;

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
