/*
 * Stores and reads string settings through the inherited getString and putString, putting a
 * decoded prefix in front of every key before each access.
 */
package cn.jpush.android.http;

public final class ConfigStore extends ConfigBase {
	
	private final static String prefix = decode("");
	
	/**
	 * 读取配置选项，不存在时返回空字符串
	 * 
	 * @param key 配置键
	 */
	public static String getValue(String key) {
		// An absent key returns the empty default, so it looks the same as a stored empty value.
		return getString(new StringBuilder(prefix).append(key).toString(), "");
	}

	/**
	 * 写入配置选项
	 * 
	 * @param key
	 *            配置键
	 * @param value
	 *            配置的值
	 */
	public static void putValue(String key, String value) {
		putString(new StringBuilder(prefix).append(key).toString(), value);
	}

	/**
	 * XORs each char with one of five keys picked by its index mod 5, then interns the result.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 24;
					break;
				case 1:
					key = 41;
					break;
				case 2:
					key = 32;
					break;
				case 3:
					key = 42;
					break;
				default:
					key = 50;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}

}
