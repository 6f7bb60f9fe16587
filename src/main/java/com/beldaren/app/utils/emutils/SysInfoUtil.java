package com.beldaren.app.utils.emutils;

import android.app.Activity;
import android.content.Intent;

/**
 * 系统信息工具
 */
public class SysInfoUtil {
    /**
     * True when the launcher started this activity on top of a task that already runs, i.e. the
     * app was only brought back from the background.
     */
    public static boolean stackResumed(Activity activity) {
        Intent intent = activity.getIntent();
        return !activity.isTaskRoot() && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(intent.getAction());
    }
}
