/*
 * Converts density-independent units to pixels and scales design-mockup sizes in proportion to a
 * real width, all with integer arithmetic.
 */
package com.beldaren.app.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算：按设计稿比例缩放
 */
public class ScreenUtils {

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 实际宽 size 对应设计稿宽 designWidth 时，设计值 designValue 的实际大小：size * designValue / designWidth */
    public static int getViewHeight(int size, int designWidth, int designValue) {
        // Integer division truncates: size 1080, designWidth 750 and designValue 300 give 432. A
        // designWidth of 0 throws ArithmeticException.
        return size * designValue / designWidth;
    }

    /** size * part / total */
    public static int getViewWidth(int size, int part, int total) {
        return size * part / total;
    }

    /** size * part / total（参数顺序与 getViewHeight 相反） */
    public static int getViewHeight1(int size, int part, int total) {
        return size * part / total;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, so the height falls back to
        // 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
