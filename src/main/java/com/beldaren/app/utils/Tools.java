/*
 * Static helpers that format and parse seconds-based timestamps and date strings, compare dates,
 * format prices and discounts with DecimalFormat or BigDecimal, and validate phone numbers and
 * e-mail addresses.
 */
package com.beldaren.app.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 价格、日期、号码等工具
 */
public class Tools {

    /** 秒级时间戳转指定格式文本；空、"0"、"null" 或非数字得到 "" */
    public static String timeStamp2Date(String seconds, String format) {
        if (TextUtils.isEmpty(seconds) || "null".equals(seconds) || "0".equals(seconds)) {
            return "";
        }
        try {
            // The seconds are multiplied by 1000 because Date takes milliseconds.
            return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** 指定格式的日期文本转秒级时间戳文本；无法解析为 "0" */
    public static String date2TimeStamp(String date, String format) {
        try {
            // Parses in the default time zone, then divides by 1000, which drops the milliseconds.
            return String.valueOf(new SimpleDateFormat(format, Locale.getDefault()).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return "0";
        }
    }

    /** 比较 "yyyy-MM-dd HH:mm"：d1 晚于 d2 为 1，早于为 -1，相同或无法解析为 0 */
    public static int compare_date(String d1, String d2) {
        return compare(d1, d2, "yyyy-MM-dd HH:mm");
    }

    /** 比较 "yyyy-MM-dd"，返回值同 compare_date */
    public static int compareDate(String d1, String d2) {
        return compare(d1, d2, "yyyy-MM-dd");
    }

    private static int compare(String d1, String d2, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            // Both strings go through the same pattern. DateFormat.parse reads only a leading
            // match, so trailing text is ignored.
            long diff = sdf.parse(d1).getTime() - sdf.parse(d2).getTime();
            return diff > 0 ? 1 : diff < 0 ? -1 : 0;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "星期X" */
    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return DateUtil.getWeekFromCalendar(calendar, 1);
    }

    /** 折扣（十分制）文本，如 8.5、8 */
    public static String getDiscount(double discount) {
        // DecimalFormat rounds half-even by default: 8.25 gives "8.2", and 8.0 gives "8".
        return new DecimalFormat("0.#").format(discount);
    }

    /** 金额文本，去掉多余的 0，如 12.5、12 */
    public static String getPrice(double price) {
        return new DecimalFormat("0.##").format(price);
    }

    /** 两位小数的金额文本，如 12.50 */
    public static String getDoublePrice(double price) {
        return new DecimalFormat("0.00").format(price);
    }

    /** 两位小数的金额文本（四舍五入后），如 12.50 */
    public static String getDoublePriceAfter(double price) {
        // Rounds half-up first, so a value like 2.675, whose binary form is slightly below 2.675,
        // still shows as "2.68".
        return getDoublePrice(getPriceAsDouble(price));
    }

    /** 四舍五入到分 */
    public static double getPriceAsDouble(double price) {
        // Going through String.valueOf uses the double's shortest decimal text, so 2.675 rounds to
        // 2.68 instead of rounding its exact binary expansion. NaN or infinite input throws
        // NumberFormatException.
        return new BigDecimal(String.valueOf(price)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** 11 位、1 开头的手机号 */
    public static boolean isMobile(String str) {
        // matches requires the whole string to fit, so surrounding spaces or a country prefix
        // fail.
        return str != null && str.matches("1\\d{10}");
    }

    public static boolean isEmail(String str) {
        return str != null && str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** 屏幕宽、高（像素） */
    public static int[] getScreenPixel(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
