/*
 * Static helpers that parse date strings into Date, Calendar or epoch millis, split a Calendar
 * into zero-padded text fields, and format times for display. Display is either a relative age or
 * a today/other-day stamp. On a ParseException the parse helpers print the stack trace and fall
 * back to a value instead of throwing. showTime reuses the field getters to compare today's date
 * with an item's date. Each formatter is created per call with the default locale and time zone.
 */
package com.beldaren.app.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间
 */
public class DateUtil {

    /**
     * Patterns callers can pass to SimpleDateFormat. DATE_MODE_2 writes digits only, with the date
     * and time joined by an underscore.
     */
    public static final String DATE_MODE_1 = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_MODE_2 = "yyyyMMdd_HHmmss";

    public static Date getDateFromStr(String dateStr, SimpleDateFormat sdf) {

        Date currentDate;
        try {
            currentDate = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            // Falls back to the current time, so a bad string cannot be told apart from now by the
            // caller.
            currentDate = new Date(); //new 一个当前时间
        }
        return currentDate;
    }

    public static Calendar getCalendarFromStr(String dateStr, SimpleDateFormat sdf) {

        Date currentDate;
        try {
            currentDate = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            currentDate = new Date(); //new 一个当前时间
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        return calendar;
    }

    /**
     * Mode 0 gives short weekday names and mode 1 long ones. Any other mode leaves the array full
     * of nulls, so null is returned.
     */
    public static String getWeekFromCalendar(Calendar calendar, int mode) {
        String[] weekDays = new String[7];
        if (mode == 0) {
            weekDays = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        } else if (mode == 1) {
            weekDays = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and both arrays start with Sunday.
        // Subtracting 1 gives an index from 0 to 6, so Wednesday (4) maps to index 3.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (week < 0) {
            week = 0;
        }
        return weekDays[week];
    }

    public static String getYearFromCalendar(Calendar calendar) {
        return "" + calendar.get(Calendar.YEAR);
    }

    public static String getYear2FromCalendar(Calendar calendar) {
        String year = "" + calendar.get(Calendar.YEAR);
        // Keeps the last two digits of the year, so a year ending in 19 gives "19".
        return year.substring(year.length() - 2, year.length());
    }

    public static String getMonthFromCalendar(Calendar calendar) {
        // Calendar.MONTH is zero-based, so 1 is added. Values below 10 get a leading zero, so
        // MONTH 2 becomes "03".
        int month = calendar.get(Calendar.MONTH) + 1;
        String strMonth;
        if (month < 10) {
            strMonth = "0" + month;
        } else {
            strMonth = "" + month;
        }
        return strMonth;
    }

    public static String getDayFromCalendar(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String strDay;
        if (day < 10) {
            strDay = "0" + day;
        } else {
            strDay = "" + day;
        }
        return strDay;
    }

    public static String getHourFromCalendar(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String strHour;
        if (hour < 10) {
            strHour = "0" + hour;
        } else {
            strHour = "" + hour;
        }
        return strHour;
    }

    public static String getMinuteFromCalendar(Calendar calendar) {
        int minute = calendar.get(Calendar.MINUTE);
        String strMinute;
        if (minute < 10) {
            strMinute = "0" + minute;
        } else {
            strMinute = "" + minute;
        }
        return strMinute;
    }

    public static String getSecondFromCalendar(Calendar calendar) {
        int second = calendar.get(Calendar.SECOND);
        String strSecond;
        if (second < 10) {
            strSecond = "0" + second;
        } else {
            strSecond = "" + second;
        }
        return strSecond;
    }

    public static String showLastTime(long nowtime, long itemtime) {

        String time = null;
        // Each time is cut to whole seconds before subtracting. A negative gap, for an item in the
        // future, lands in the first branch.
        long c = nowtime / 1000 - itemtime / 1000;//相隔的秒数

        if (c < 60) {
            time = "刚刚";
        } else if (c >= 60 && c < 60 * 60) {
            // Integer division truncates, so c = 150 gives "2分钟前".
            time = c / 60 + "分钟前";
        } else if (c >= 60 * 60 && c < 24 * 60 * 60) {
            time = c / 60 / 60 + "小时前";
        }
        // At one day (86400 seconds) or more, the item's absolute time is shown instead of a
        // relative age.
        if (c >= 24 * 60 * 60) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = new Date(itemtime);
            time = formatter.format(date);
        }
        return time;
    }

    public static String showTime(long itemtime) {

        Calendar mCalendar = Calendar.getInstance();
        String curYear, curMonth, curDay, itemYear, itemMonth, itemDay, resultTime;
        curYear = getYearFromCalendar(mCalendar);
        curMonth = getMonthFromCalendar(mCalendar);
        curDay = getDayFromCalendar(mCalendar);
        // The current year, month and day are read before the calendar is moved, because the same
        // Calendar instance is reused for the item.
        mCalendar.setTimeInMillis(itemtime);
        itemYear = getYearFromCalendar(mCalendar);
        itemMonth = getMonthFromCalendar(mCalendar);
        itemDay = getDayFromCalendar(mCalendar);
        // The same calendar day shows only HH:mm. Any other day, past or future, shows yy/MM/dd.
        if (curYear.equals(itemYear) && curMonth.equals(itemMonth) && curDay.equals(itemDay)) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            Date date = new Date(itemtime);
            resultTime = formatter.format(date);
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yy/MM/dd");
            Date date = new Date(itemtime);
            resultTime = formatter.format(date);
        }
        return resultTime;
    }

    /**
     * 将2012-11-7 13:43:38 日期转换为长时间
     *
     * @param Date1 2012-11-7 13:43:38
     * @return 长整型的毫秒
     */
    public static long getTimeMillis1FromDate(String Date1, SimpleDateFormat sdf) {

        long Millis = 0;

        // Null or empty input gives the current time, while a string that fails to parse leaves
        // Millis at 0.
        if (TextUtils.isEmpty(Date1)) {
            Millis = System.currentTimeMillis();
        } else {
            try {
                Date date = sdf.parse(Date1);
                Millis = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return Millis;
    }

    /**
     * 取成指定格式的时间
     *
     * @return String yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDate() {
        Date d = new Date();

        SimpleDateFormat sf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }

    /**
     * 取成指定格式的时间
     *
     * @return String
     */
    public static String getCurrentDate(String str) {
        Date d = new Date();

        SimpleDateFormat sf = new SimpleDateFormat(str);
        return sf.format(d);
    }

    // 把 Date 转为 String
    public static String getDateFormat(Date date, String format) {

        String s = "";

        // A null date or an empty pattern returns an empty string.
        if (date == null || TextUtils.isEmpty(format)) {
            return s;
        }

        DateFormat bf = new SimpleDateFormat(format);
        s = bf.format(date);
        return s;
    }
}
