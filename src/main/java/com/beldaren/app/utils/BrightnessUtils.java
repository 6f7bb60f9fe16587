/*
 * Dims the whole activity window or restores it by changing the window's alpha.
 */
package com.beldaren.app.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 弹窗时窗口变暗 / 恢复
 */
public class BrightnessUtils {

    public static void lightOn(Activity activity) {
        setAlpha(activity, 1f);
    }

    public static void lightOff(Activity activity) {
        setAlpha(activity, 0.5f);
    }

    private static void setAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // The changed alpha takes effect only when the attributes are set back on the window.
        activity.getWindow().setAttributes(lp);
    }
}
