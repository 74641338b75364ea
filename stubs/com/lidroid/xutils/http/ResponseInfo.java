/*
 * Stand-in for xUtils 2.x com.lidroid.xutils.http.ResponseInfo (no registry serves xUtils 2.x).
 * Written from the app's callers: they read the public field result (the body as a String, or the
 * downloaded File).
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

	public final T result;
	public final int statusCode;

	public ResponseInfo(T result, int statusCode) {
		this.result = result;
		this.statusCode = statusCode;
	}
}
