/*
 * Plain stand-in for the Hyphenate (Easemob) chat SDK's EMCallBack (the SDK is not served by any
 * registry here), written from the app's callers (util/EaseHXUtils).
 */
package com.hyphenate;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
