package com.beldaren.app.view.timedatewheel;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date and time wheels of the appointment time screen. */
public class WheelMain extends DateTimeWheels {

    public WheelMain(View view, boolean hasSelectTime) {
        super(view, hasSelectTime, true);
    }

    public int getHour() {
        return wvHour.getValue();
    }

    /** "yyyy-MM-dd HH:mm" */
    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(calendar().getTime());
    }

    /** The chosen moment in seconds since 1970, as text. */
    public String getTimeMillis() {
        return String.valueOf(calendar().getTimeInMillis() / 1000);
    }
}
