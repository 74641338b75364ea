/*
 * Plain stand-in for the Hyphenate (Easemob) chat SDK's HyphenateException (the SDK is not served
 * by any registry here): an error with a numeric code.
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public HyphenateException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
