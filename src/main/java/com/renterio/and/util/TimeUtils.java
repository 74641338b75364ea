package com.renterio.and.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 当前时间相关
 */
public class TimeUtils {

	/** 当前时间按 pattern 格式化，例如 "yyyy-MM-dd HH:mm" */
	public static String getFormatDate(String pattern) {
		return getFormatDate(new Date(), pattern);
	}

	public static String getFormatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static Date getCurrentDate() {
		return new Date();
	}

	/** 请求用的时间戳(ms) */
	public static String getTimeStamp() {
		return String.valueOf(System.currentTimeMillis());
	}

	/** 当前时分，例如 "09:05" */
	public static String getFormatTime1() {
		return getFormatDate("HH:mm");
	}

	/** "时:分" 换算成当天的分钟数，例如 "09:30" 得 570 */
	public static int timeToMinute(String time) {
		String[] parts = time.trim().split(":");
		return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
	}

	/** 两个日期按 pattern 格式化后比较，例如按 "yyyyMM" 比较月份：前者早于后者时小于 0 */
	public static int compareDate(Date date1, Date date2, String pattern) {
		return getFormatDate(date1, pattern).compareTo(getFormatDate(date2, pattern));
	}
}
