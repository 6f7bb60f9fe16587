/*
 * Describes one weekly time section as a weekday index with start and end times, and converts
 * between indexes 1 to 7 and the weekday labels 周一 to 周日.
 */
package com.beldaren.app.request.params;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CreateStudioTimeSections implements Serializable {

	@Expose
	private int Week;

	@Expose
	private String StartTime;

	@Expose
	private String EndTime;
	public int getWeek() {
		return Week;
	}
	public void setWeek(int week) {
		Week = week;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	
	/**
	 * Any index outside 1 to 7, such as 0 or 8, returns the Monday label 周一.
	 */
	public static String getWeekByIndex(int weekIndex){
		String weekStr = "周一";
		switch (weekIndex) {
		case 1:
			weekStr = "周一";
			break;
		case 2:
			weekStr = "周二";
			break;
		case 3:
			weekStr = "周三";
			break;
		case 4:
			weekStr = "周四";
			break;
		case 5:
			weekStr = "周五";
			break;
		case 6:
			weekStr = "周六";
			break;
		case 7:
			weekStr = "周日";
			break;
		default:
			break;
		}
		return weekStr;
	}
	/**
	 * Inverse of getWeekByIndex; unknown text gives 1, and week must not be null because a switch
	 * on a null String throws NullPointerException.
	 */
	public static int getWeekIndex(String week){
		int weekIndex = 1;
		switch (week) {
		case "周一":
			weekIndex = 1;
			break;
		case "周二":
			weekIndex = 2;
			break;
		case "周三":
			weekIndex = 3;
			break;
		case "周四":
			weekIndex = 4;
			break;
		case "周五":
			weekIndex = 5;
			break;
		case "周六":
			weekIndex = 6;
			break;
		case "周日":
			weekIndex = 7;
			break;
		default:
			break;
		}
		return weekIndex;
	}
	
}
