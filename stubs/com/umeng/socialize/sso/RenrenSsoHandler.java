/*
 * Plain stand-in for Umeng social share's RenrenSsoHandler (the SDK is not served by any registry
 * here). Nothing signs in anywhere.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class RenrenSsoHandler extends UMSsoHandler {

	public RenrenSsoHandler(Activity activity, String appId, String appKey, String appSecret) {
	}
}
