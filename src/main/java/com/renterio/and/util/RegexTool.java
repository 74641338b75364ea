package com.renterio.and.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class RegexTool {

	/** 11位手机号，1开头 */
	private static final String PHONE = "^1\\d{10}$";
	/** 字母、数字、下划线，至少6个字符 */
	private static final String USER_NAME = "^\\w{6,}$";
	/** 8-32位数字、字母及常用符号，不含空格 */
	private static final String PASSWORD = "^[\\x21-\\x7e]{8,32}$";

	public static boolean regexPhoneNumber(String phone) {
		return match(PHONE, phone);
	}

	public static boolean checkUserName(String userName) {
		return match(USER_NAME, userName);
	}

	public static boolean checkPassword(String password) {
		return match(PASSWORD, password);
	}

	/** input 是否整个匹配 regex；null 不匹配 */
	public static boolean match(String regex, String input) {
		return input != null && Pattern.matches(regex, input);
	}
}
