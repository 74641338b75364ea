/*
 * Plain stand-in for the common base of Umeng social share's platform login handlers (the SDK is
 * not served by any registry here). Nothing signs in anywhere: addToSocialSDK does nothing.
 */
package com.umeng.socialize.sso;

public abstract class UMSsoHandler {

	public void addToSocialSDK() {
	}
}
