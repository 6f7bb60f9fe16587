/*
 * Holds one week of a schedule: month label, date range, current-week flag and DayInfo entries,
 * with static weekday and month name lookups.
 */
package com.beldaren.app.beans;

import java.util.List;

public class ScheduleDayInfo {
	private String month;
	private String dateRange;
	private boolean currentWeek;
	private List<DayInfo> infos;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDateRange() {
		return dateRange;
	}

	public void setDateRange(String dateRange) {
		this.dateRange = dateRange;
	}

	public boolean isCurrentWeek() {
		return currentWeek;
	}

	public void setCurrentWeek(boolean currentWeek) {
		this.currentWeek = currentWeek;
	}

	public List<DayInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<DayInfo> infos) {
		this.infos = infos;
	}

	private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
	private static final String[] MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

	/** index 0 = 周日 */
	public static String getWeekOfDate(int index) {
		// Calendar.DAY_OF_WEEK runs 1 to 7, so SATURDAY (7) must be passed as 6; index 7 throws
		// ArrayIndexOutOfBoundsException.
		return WEEKS[index];
	}

	/** index 0 = 一月 */
	public static String getMonth(int index) {
		// Calendar.MONTH already starts at 0, so MARCH (2) maps straight to 三月; 12 throws.
		return MONTHS[index];
	}
}
