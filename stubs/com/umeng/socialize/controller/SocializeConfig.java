/*
 * Plain stand-in for Umeng social share's configuration object (the SDK is not served by any
 * registry here), which the app's share code reaches through UMSocialService.getConfig(). It keeps
 * the platforms to offer; the SSO handler and the toast setting are accepted and do nothing.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];

	public void setSsoHandler(UMSsoHandler handler) {
	}

	public void setPlatforms(SHARE_MEDIA... platforms) {
		this.platforms = platforms;
	}

	public SHARE_MEDIA[] getPlatforms() {
		return platforms;
	}

	public void closeToast() {
	}
}
