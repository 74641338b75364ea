/*
 * Converts strings to Base64 and back with Android's Base64 DEFAULT flags. Input that
 * StringUtils.isEmpty accepts returns "" without encoding.
 */
package com.renterio.and.util;

import android.util.Base64;

public class Base64Utils {

	public static String getBase64(String s) {
		if (StringUtils.isEmpty(s)) {
			return "";
		}
		// DEFAULT breaks the output into lines, so the result can contain newlines. Both
		// directions use the platform default charset.
		return new String(Base64.encode(s.getBytes(), Base64.DEFAULT));
	}

	public static String getFromBase64(String s) {
		if (StringUtils.isEmpty(s)) {
			return "";
		}
		return new String(Base64.decode(s.getBytes(), Base64.DEFAULT));
	}
}
