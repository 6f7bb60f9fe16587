// Stand-in for Android-PickerView's TimePickerView (not served by any registry): written from the app's calls.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/** Lets the user pick a date (and time when the type asks for hours/minutes) in a dialog. */
public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** year, month, day, hours, minutes, seconds: which parts are shown. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder builder;
    private Calendar date = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void setDate(Calendar date) {
        this.date = date == null ? Calendar.getInstance() : date;
    }

    public void show() {
        Context c = builder.context;
        LinearLayout layout = new LinearLayout(c);
        layout.setOrientation(LinearLayout.VERTICAL);
        Context wheels = new ContextThemeWrapper(c, android.R.style.Theme_Holo_Light); // compact wheels, so calendar, clock and OK fit on a small window
        final DatePicker datePicker = new DatePicker(wheels);
        datePicker.setCalendarViewShown(false);
        datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), null);
        layout.addView(datePicker);
        // Only the hour and minute flags are read: the date wheels always show and seconds are
        // never offered, whereas the library shows or hides each of the six columns by its own
        // flag.
        final boolean withTime = builder.type.length > 4 && (builder.type[3] || builder.type[4]);
        final TimePicker timePicker = new TimePicker(wheels);
        if (withTime) {
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(date.get(Calendar.MINUTE));
            layout.addView(timePicker);
        }
        new AlertDialog.Builder(c).setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar cal = Calendar.getInstance();
                        cal.clear();
                        cal.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (withTime) {
                            cal.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            cal.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        }
                        date = cal;
                        if (builder.listener != null) builder.listener.onTimeSelect(cal.getTime(), datePicker);
                    }
                }).show();
    }
}
