package com.beldaren.app.view.timedatewheel;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Wheels of the time selector popup: mode 0 shows date and time, mode 1 the time of day only. */
public class WheelMainWhite extends DateTimeWheels {

    public WheelMainWhite(View view, boolean hasSelectTime, int mode) {
        super(view, hasSelectTime, mode == 0);
    }

    /** The date as "yyyy.MM.dd " (ends with a space, so getYear() + getHour() reads as one moment). */
    public String getYear() {
        return new SimpleDateFormat("yyyy.MM.dd ", Locale.getDefault()).format(calendar().getTime());
    }

    /** "HH:mm" */
    public String getHour() {
        return String.format(Locale.getDefault(), "%02d:%02d", wvHour.getValue(), wvMins.getValue());
    }
}
