package com.renterio.and.util;

import java.util.Random;

/**
 * 随机字符串
 */
public class RandomUtils {

	private static final String NUMBERS = "0123456789";
	private static final String NUMBERS_AND_LETTERS = NUMBERS + "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final Random RANDOM = new Random();

	public static String getRandomNumbers(int length) {
		return getRandom(NUMBERS, length);
	}

	public static String getRandomNumbersAndLetters(int length) {
		return getRandom(NUMBERS_AND_LETTERS, length);
	}

	private static String getRandom(String source, int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(source.charAt(RANDOM.nextInt(source.length())));
		}
		return sb.toString();
	}
}
