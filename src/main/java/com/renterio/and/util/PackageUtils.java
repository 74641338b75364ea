package com.renterio.and.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 本应用的版本、渠道等信息
 */
public class PackageUtils {

	/** 取不到时返回 -1 */
	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.info(e.toString());
			return -1;
		}
	}

	/** 取不到时返回 null */
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.info(e.toString());
			return null;
		}
	}

	/** manifest 中 application 下的 meta-data 值，例如 "UMENG_CHANNEL"；没有时返回 null */
	public static String getAppMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(key) != null) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.info(e.toString());
		}
		return null;
	}

	/** 当前在前台的 activity 是否为 className 这个页面 */
	public static boolean isTopActivity(Activity activity, String className) {
		return activity != null && activity.getComponentName().getClassName().equals(className);
	}
}
