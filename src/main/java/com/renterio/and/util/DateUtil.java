package com.renterio.and.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具。服务器的时间都是毫秒数，有的以字符串给出。
 */
public class DateUtil {

	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	public static Date getDateByLong(long time) {
		return new Date(time);
	}

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String getDateStringForLong(long time, String pattern) {
		return format(getDateByLong(time), pattern);
	}

	/**
	 * 按 fromPattern 读出的数字日期，改按 toPattern 显示，例如 20160501 从 "yyyyMMdd" 到 "yyyy-MM-dd" 得
	 * "2016-05-01"。读不出时原样返回。
	 */
	public static String getDateStringForLong(long date, String fromPattern, String toPattern) {
		String text = String.valueOf(date);
		try {
			return format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(text), toPattern);
		} catch (ParseException e) {
			LogUtil.info("getDateStringForLong: " + e);
			return text;
		}
	}

	/** time 之后 period 天的毫秒数 */
	public static long getDateAfterPeriod(long time, int period) {
		return time + period * DAY;
	}

	/**
	 * 从 start 起 period 天内按月的付息日：每满一个月一个，最后一个是到期日。例如 90 天为 1 个月后、2 个月后和第 90 天。
	 */
	public static List<Date> caculateMonthDate(Date start, int period) {
		List<Date> dates = new ArrayList<Date>();
		Date end = new Date(getDateAfterPeriod(start.getTime(), period));
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(start);
		int months = 0;
		while (period > 0) {
			calendar.setTime(start);
			calendar.add(Calendar.MONTH, ++months);
			if (!calendar.getTime().before(end)) {
				dates.add(end);
				break;
			}
			dates.add(calendar.getTime());
		}
		return dates;
	}

	public static long getSystemTimeForLong() {
		return System.currentTimeMillis();
	}

	/** 毫秒数字符串转成 "yyyy-MM-dd HH:mm:ss" */
	public static String formatStringToTime(String time) {
		return getDateStringForLong(Long.parseLong(time), "yyyy-MM-dd HH:mm:ss");
	}

	/** 毫秒数字符串转成 "yyyy-MM-dd" */
	public static String getlongtoDate(String time) {
		return getDateStringForLong(Long.parseLong(time), "yyyy-MM-dd");
	}

	/** 毫秒数字符串转成 "yyyy-MM-dd HH:mm" */
	public static String getlongtoDateHourMinite(String time) {
		return getDateStringForLong(Long.parseLong(time), "yyyy-MM-dd HH:mm");
	}

	/** 明天此时的毫秒数字符串 */
	public static String getTomoData() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		return String.valueOf(calendar.getTimeInMillis());
	}

	/** end - start，两个都是毫秒数字符串 */
	public static long subDate(String start, String end) {
		return Long.parseLong(end) - Long.parseLong(start);
	}

	/**
	 * 距现在多久：不到1分钟为"刚刚"，然后是"n分钟前"、"n小时前"、"n天前"，超过30天显示日期。
	 */
	public static String Timedifferencestr(long now, long time) {
		long diff = now - time;
		if (diff < MINUTE) {
			return "刚刚";
		} else if (diff < HOUR) {
			return diff / MINUTE + "分钟前";
		} else if (diff < DAY) {
			return diff / HOUR + "小时前";
		} else if (diff < 30 * DAY) {
			return diff / DAY + "天前";
		}
		return getDateStringForLong(time, "yyyy-MM-dd");
	}
}
