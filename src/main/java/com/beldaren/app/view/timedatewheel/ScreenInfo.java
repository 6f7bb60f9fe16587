package com.beldaren.app.view.timedatewheel;

import android.app.Activity;

/** Screen size of an activity, in pixels. */
public class ScreenInfo {
    private final Activity activity;

    public ScreenInfo(Activity activity) {
        this.activity = activity;
    }

    public int getHeight() {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
