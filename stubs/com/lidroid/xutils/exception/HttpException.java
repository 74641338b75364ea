/*
 * Stand-in for xUtils 2.x com.lidroid.xutils.exception.HttpException (no registry serves xUtils 2.x).
 * Written from the app's callers: the failure callback receives it next to an error text.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	/** HTTP status code of a non-2xx reply, 0 when the request failed before a reply. */
	private final int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}
}
