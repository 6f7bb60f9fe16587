/*
 * Turns viewer counts into short display text, using units of 万 (ten thousand) above 10000, and
 * parses such text back into an int.
 */
package com.beldaren.app.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class LiveUtils {

    public static String formatLiveCount(int count) {
        String countStr;
        DecimalFormat df  = new DecimalFormat("#.##");
        // Only counts strictly above 10000 are scaled, with at most two decimals. For example,
        // 12345 becomes "1.23万", while 10000 prints as "10000".
        if (count > 10000) {
            countStr = df.format(count / 10000.0) + "万";
        } else if (count <= 0) {
            countStr = "0";
        } else {
            countStr = count + "";
        }
        return countStr;
    }

    public static int String2Int(String count) {
        int countint = 0;
        if (!TextUtils.isEmpty(count)) {
            if (count.endsWith("万")) {
                // Takes the text before 万, multiplies it by 10000 and rounds, so "1.23万" gives
                // 12300. Null or empty text gives 0, and non-numeric text makes the parse throw
                // NumberFormatException.
                String number = count.substring(0, count.indexOf("万"));
                double v = Double.parseDouble(number);
                countint = (int) Math.round(v * 10000);
            } else {
                countint = Integer.parseInt(count);
            }
        }
        return countint;
    }
}
