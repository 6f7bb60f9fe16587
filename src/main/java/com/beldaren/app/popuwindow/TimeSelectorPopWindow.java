/*
 * Bottom popup that lets the user pick a date, or a date and time, from a wheel. The constructor
 * inflates the layout and sets the window size and touch behaviour, then seeds the wheel with the
 * current time and wires the buttons. show dims the screen, and the dismiss listener restores the
 * brightness, so each show is paired with one restore. Confirm hands the wheel's values to the
 * TimeListener, which must be set before confirm is pressed.
 */
package com.beldaren.app.popuwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldaren.app.R;
import com.beldaren.app.utils.BrightnessUtils;
import com.beldaren.app.view.timedatewheel.ScreenInfo;
import com.beldaren.app.view.timedatewheel.WheelMainWhite;

import java.util.Calendar;

public class TimeSelectorPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * The mode value is passed unchanged to WheelMainWhite, which uses it to decide which wheels
     * appear.
     */
    public static final int MODE_1 = 0;//只有日期
    public static final int MODE_2 = 1;  //日期+时间+分钟
    private TextView tv_title;
    private int mode = MODE_1;  //MODE_1表示只有日期
    private Activity context;
    private String title;
    private TextView confirm, cancelTV;
    WheelMainWhite wheelMain;
    private TimeListener timeListener;

    public TimeSelectorPopWindow(Activity context, String title, int mode) {
        this.context = context;
        this.title = title;
        this.mode = mode;

        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_time_select, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popupwindow_anim_default);
        initViews(rootView);
        initListener();
    }


    private void initViews(View rootView) {
        ScreenInfo screenInfo = new ScreenInfo(context);
        wheelMain = new WheelMainWhite(rootView, true, mode);
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is 0, and it is passed to the wheel as is.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        wheelMain.initDateTimePicker(year, month, day, hour, min);


        confirm = (TextView) rootView.findViewById(R.id.time_finish);
        cancelTV = (TextView) rootView.findViewById(R.id.time_cancel);
        tv_title = (TextView) rootView.findViewById(R.id.time_title);

        tv_title.setText(title);
    }

    private void initListener() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the brightness lowered in show, whichever button or action closed the
                // popup.
                BrightnessUtils.lightOn(context);
            }
        });
        confirm.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
    }

    public void show(View parent){
        showAtLocation(parent, Gravity.BOTTOM, 0,0);
        BrightnessUtils.lightOff(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_cancel:
                dismiss();
                break;

            case R.id.time_finish:
                // getYear and getHour supply the day and time strings; timeListener is called
                // without a null check, so it has to be set first.
                timeListener.getTime(wheelMain.getYear(), wheelMain.getHour());
                dismiss();
                break;
        }
    }


    public  void  setTimeListener( TimeListener  timeListener){
            this.timeListener  =timeListener;
    }


    public interface TimeListener{
            public void getTime(String day,String time);
    }

}
