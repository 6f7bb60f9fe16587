/*
 * General helpers that hide the soft keyboard, convert date strings to milliseconds, validate ID
 * numbers, size a ListView from its rows, and round-trip Serializable objects through Java
 * serialization and Base64 text. Date parsing and relative-time text delegate to DateUtil.
 */
package com.beldaren.app.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 通用工具
 */
public class Utils {

    private static SimpleDateFormat dateFormat() {
        // Creates a fresh SimpleDateFormat on each call, since that class keeps mutable state and
        // is not thread-safe.
        return new SimpleDateFormat(DateUtil.DATE_MODE_1, Locale.getDefault());
    }

    /** 收起当前焦点的软键盘 */
    public static void hideSoftInputFromWindow(Context context) {
        // Only an Activity has a current focus view whose window token the input manager needs.
        // Any other context returns without effect.
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** 距 nowTime 的相对时间，见 DateUtil.showLastTime */
    public static String showTime(long nowTime, long itemTime) {
        return DateUtil.showLastTime(nowTime, itemTime);
    }

    /** "yyyy-MM-dd HH:mm:ss" 转毫秒；空或无法解析时为 0 */
    public static long getTimeMillisFromDate(String date) {
        // isEmpty trims its input, so whitespace-only input also gives 0.
        if (isEmpty(date)) {
            return 0;
        }
        try {
            return dateFormat().parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" 转毫秒；空为当前时间，无法解析为 0 */
    public static long getTimeMillis1FromDate(String date) {
        return DateUtil.getTimeMillis1FromDate(date, dateFormat());
    }

    public static String formatCurrentDate(String format) {
        return DateUtil.getCurrentDate(format);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** 身份证号格式：15 位数字，或 17 位数字加数字 / X */
    public static boolean isLegalId(String id) {
        // Checks the shape only, not the check digit: 15 digits, or 17 digits followed by a digit
        // or an X in either case.
        return id != null && id.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    public static int px2sp(Context context, float px) {
        // Divides by scaledDensity, which includes the user's font scale, and rounds to the
        // nearest value.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getStatusHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }

    /** 按各行高度之和设置 ListView 高度（用于嵌在 ScrollView 中） */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height. The
            // adapter gets no convertView to reuse.
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }
        // Dividers sit only between rows: 3 rows of 100 px with a 2 px divider give 300 + 2 * 2 =
        // 304. The ListView must already have layout params.
        listView.getLayoutParams().height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.requestLayout();
    }

    /** 可序列化对象转 Base64 文本；失败为 "" */
    public static String object2String(Object obj) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            // Closing the stream flushes its buffer into bos; reading the bytes before this could
            // miss data.
            oos.close();
            // Base64.DEFAULT inserts line breaks, and string2Object decodes with the same flag.
            return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            // Objects that are not Serializable end up here and give "".
            e.printStackTrace();
            return "";
        }
    }

    /** object2String 的逆操作；空或失败为 null */
    public static Object string2Object(String str) {
        if (isEmpty(str)) {
            return null;
        }
        try {
            // Bad Base64, truncated data and an unknown class all reach the catch below and give
            // null.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
            try {
                return ois.readObject();
            } finally {
                // The stream is closed whether or not readObject succeeds.
                ois.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
