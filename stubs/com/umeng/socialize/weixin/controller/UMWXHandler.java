/*
 * Plain stand-in for Umeng social share's UMWXHandler (the SDK is not served by any registry
 * here). It keeps whether it stands for the friends' circle; nothing signs in anywhere.
 */
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	private boolean toCircle;

	public UMWXHandler(Activity activity, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}
}
