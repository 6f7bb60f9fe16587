/*
 * Builds five NumberPicker wheels in one row and keeps the day wheel's limit matched to the chosen
 * year and month. initDateTimePicker sets a start moment, and subclasses read the choice back
 * through calendar().
 */
package com.beldaren.app.view.timedatewheel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.beldaren.app.R;

import java.util.Calendar;

/**
 * Year / month / day / hour / minute wheels, added to the view's R.id.timepicker row (or to a new row at the
 * end of the view). The day wheel follows the chosen year and month.
 */
abstract class DateTimeWheels {
    public int screenheight;
    protected final NumberPicker wvYear, wvMonth, wvDay, wvHour, wvMins;

    DateTimeWheels(View view, boolean hasSelectTime, boolean hasDate) {
        // Without an R.id.timepicker row, the view itself must be a ViewGroup, since a new row is
        // appended to it.
        ViewGroup parent = (ViewGroup) view.findViewById(R.id.timepicker);
        if (parent == null) {
            parent = new LinearLayout(view.getContext());
            ((ViewGroup) view).addView(parent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Wheels are added left to right in this order; the flags only hide them (GONE), so
        // calendar() still reads their values.
        wvYear = wheel(parent, 1900, 2100, hasDate, "%d");
        wvMonth = wheel(parent, 1, 12, hasDate, "%02d");
        wvDay = wheel(parent, 1, 31, hasDate, "%02d");
        wvHour = wheel(parent, 0, 23, hasSelectTime, "%02d");
        wvMins = wheel(parent, 0, 59, hasSelectTime, "%02d");
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        wvYear.setOnValueChangedListener(dayRange);
        wvMonth.setOnValueChangedListener(dayRange);
    }

    private static NumberPicker wheel(ViewGroup parent, int min, int max, boolean shown, final String format) {
        NumberPicker p = new NumberPicker(parent.getContext());
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(format, value);
            }
        });
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        p.setVisibility(shown ? View.VISIBLE : View.GONE);
        parent.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wvYear.getValue(), wvMonth.getValue() - 1, 1);
        // E.g. 2024 with month 2 gives 29 and 2023 gives 28; NumberPicker lowers a current day
        // above the new maximum.
        wvDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** month is zero-based, as Calendar.MONTH. */
    public void initDateTimePicker(int year, int month, int day, int h, int m) {
        wvYear.setValue(year);
        // The wheel shows 1..12, so the zero-based month is shifted up by one.
        wvMonth.setValue(month + 1);
        // Refits the day limit before setting the day, because setting values from code does not
        // fire the listener, and a day above the old limit would not be taken as given.
        fitDays();
        wvDay.setValue(day);
        wvHour.setValue(h);
        wvMins.setValue(m);
    }

    protected Calendar calendar() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wvYear.getValue(), wvMonth.getValue() - 1, wvDay.getValue(), wvHour.getValue(), wvMins.getValue());
        return c;
    }
}
