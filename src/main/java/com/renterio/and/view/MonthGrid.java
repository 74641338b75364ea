/*
 * Builds a 44-slot table for one month stored under an id: slots 0-41 form a Monday-first grid
 * holding only that month's day numbers with zeros elsewhere, and slots 42 and 43 hold the year
 * and one-based month. Lookups fetch the table by id to test a cell, turn it into a Date or find
 * day 1's slot.
 */
package com.renterio.and.view;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MonthGrid {

	private Map<Integer, int[]> dayMap;

	public MonthGrid(int id, int year, int month) {
		dayMap = new HashMap<Integer, int[]>();
		dayMap.put(id, buildMonth(year, month));
	}

	public Map<Integer, int[]> getMonthMap() {
		return dayMap;
	}

	public int[] buildMonth(int year, int month) {
		int[] dayNums = new int[44];
		Calendar cal = Calendar.getInstance();
		// month is one-based and the time of day stays from now; e.g. 2024, 3 starts on a Friday,
		// so index is 4 and slots 4-34 hold 1-31.
		cal.set(year, month - 1, 1);
		int day = cal.get(Calendar.DAY_OF_WEEK);
		int sunday = day == 1 ? 8: day;
		int index =  (sunday - 2);
		
		// 本月第一天的下标
		dayNums[index] = 1;
		// 下个月的第0天即本月最后一天，由此得到本月天数；数组最后两位记录年份和月份
		cal.add(Calendar.MONTH, 1);
		cal.set(Calendar.DAY_OF_MONTH, 0);
		int days = cal.get(Calendar.DAY_OF_MONTH);
		for (int i = 1; i < days; i++) {
			dayNums[index + i] = i + 1;
		}
		dayNums[42] = year;
		dayNums[43] = month;
		return dayNums;
	}

	/** 该位置是否有日期 */
	public boolean isMarked(int id, int day) {

		int[] dayNums = dayMap.get(id);
		return dayNums[day] != 0 ? true : false;

	}

	/** 获取当前日期 */
	public Date getDate(int id, int current) {
		int[] dayNums = dayMap.get(id);
		int year = dayNums[42];
		int month = dayNums[43];
		// -1 asks for day 1; a slot outside the month holds 0, which lenient Calendar turns into
		// the previous month's last day.
		int date = current == -1 ? 1 : dayNums[current];
		month -= 1;
		Calendar cal = Calendar.getInstance();
		cal.set(year, month, date);
		return cal.getTime();

	}

	/** 获取月的第一天的下标，找不到时返回0 */
	public int findFirstDayIndex(int id) {
		int[] dayNums = dayMap.get(id);
		int start = 0;
		for (start = 0; start < dayNums.length - 2; start++) {
			if (1 == dayNums[start])
				return start;
		}
		start = 0;
		return start;
	}

}
