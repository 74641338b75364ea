/*
 * Formats the current time as a string using a pattern unmasked at class load. It also exposes a
 * public mutable timestamp field that the static initializer sets once.
 */
package cn.jpush.android.http;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeUtils {
	
	public static String now() {
		// A new formatter is built on each call because SimpleDateFormat is not safe to share
		// between threads.
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		String timestamp = dateFormat.format(new Date());
		return timestamp;
	}
	
	// Strings are stored masked and unmasked once when the class loads
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 7;
					break;
				case 1:
					key = 109;
					break;
				case 2:
					key = 96;
					break;
				case 3:
					key = 69;
					break;
				default:
					key = 48;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Public and mutable; the value set in the static block stays until some other code assigns
	 * it.
	 */
	public static String lastTimestamp;
	
	private static final String pattern = decode("");
	
	static {
		String value = decode("1ZCt1]Ejf");
		lastTimestamp = value;
	}
}
