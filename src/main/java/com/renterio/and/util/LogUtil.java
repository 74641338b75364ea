package com.renterio.and.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

	private static final String TAG = "RenteRio";

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void info(Class<?> clazz, String msg) {
		Log.i(clazz.getSimpleName(), String.valueOf(msg));
	}
}
