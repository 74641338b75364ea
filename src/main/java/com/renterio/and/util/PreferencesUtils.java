package com.renterio.and.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写。不指定文件名时都存在 PREFERENCE_NAME 里。
 */
public class PreferencesUtils {

	public static final String PREFERENCE_NAME = "renterio";

	/** 弹窗活动的显示次数，键为图片id */
	public static final String PREFERENCE_NAME_POP_ACTIVITY = "pop_activity";

	private static SharedPreferences getPreferences(Context context, String spName) {
		return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
	}

	public static boolean putString(Context context, String key, String value) {
		return getPreferences(context, PREFERENCE_NAME).edit().putString(key, value).commit();
	}

	/** 没有时返回 null */
	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defaultValue) {
		return getPreferences(context, PREFERENCE_NAME).getString(key, defaultValue);
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		return getPreferences(context, PREFERENCE_NAME).edit().putBoolean(key, value).commit();
	}

	/** 没有时返回 false */
	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return getPreferences(context, PREFERENCE_NAME).getBoolean(key, defaultValue);
	}

	public static boolean putInt(Context context, String key, int value) {
		return getPreferences(context, PREFERENCE_NAME).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defaultValue) {
		return getPreferences(context, PREFERENCE_NAME).getInt(key, defaultValue);
	}

	public static boolean putIntBySPName(Context context, String spName, String key, int value) {
		return getPreferences(context, spName).edit().putInt(key, value).commit();
	}

	public static int getIntBySPName(Context context, String spName, String key, int defaultValue) {
		return getPreferences(context, spName).getInt(key, defaultValue);
	}
}
