package com.renterio.and.util;

/**
 * 字符串工具
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 手机号等：保留前3位和后4位，中间用*代替 */
	public static String hideMidString(String str) {
		return hideMidString(str, 3, 4);
	}

	/** 保留前 head 位和后 tail 位，中间用*代替 */
	public static String hideMidString(String str, int head, int tail) {
		if (isEmpty(str) || str.length() <= head + tail) {
			return str;
		}
		StringBuilder sb = new StringBuilder(str.substring(0, head));
		for (int i = head; i < str.length() - tail; i++) {
			sb.append('*');
		}
		return sb.append(str.substring(str.length() - tail)).toString();
	}

	/** 银行卡号：只显示后4位 */
	public static String hidecardMidString(String cardNo) {
		if (isEmpty(cardNo) || cardNo.length() <= 4) {
			return cardNo;
		}
		return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
	}

	/** yyyyMMdd → yyyy-MM-dd，yyyyMM → yyyy-MM */
	public static String formatString(String date) {
		StringBuilder sb = new StringBuilder(date);
		if (sb.length() > 6) {
			sb.insert(6, '-');
		}
		if (sb.length() > 4) {
			sb.insert(4, '-');
		}
		return sb.toString();
	}

	/** 超过 length 个字时截断并加省略号 */
	public static String subString(String str, int length) {
		if (isEmpty(str) || str.length() <= length) {
			return str;
		}
		return str.substring(0, length) + "...";
	}
}
