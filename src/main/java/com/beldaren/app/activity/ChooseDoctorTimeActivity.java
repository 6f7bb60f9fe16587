/*
 * Lets the user pick a date and time on a wheel picker and returns it to the caller. initView
 * inflates the timepicker layout, gives WheelMain the screen height and starts it at the current
 * date and time. onClick either cancels, or checks the chosen hour and finishes with result code
 * 2, carrying the time as text and as milliseconds.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.timedatewheel.ScreenInfo;
import com.beldaren.app.view.timedatewheel.WheelMain;

import java.util.Calendar;

/**
 * 
 * @Description 选择医生时间界面
 */
public class ChooseDoctorTimeActivity extends BaseActivity implements View.OnClickListener
{
    /****控件START*****/
    WheelMain wheelMain;
    private LinearLayout wheelLayout;
    private TextView cancelTV, confirmTV;
    private MyToast mMyToast;
    /****控件END*****/

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosedoctortime_layout);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView()
    {
        cancelTV = (TextView) findViewById(R.id.choosedoctortime_tv_negative);
        confirmTV = (TextView) findViewById(R.id.choosedoctortime_tv_positive);
        wheelLayout = (LinearLayout) findViewById(R.id.choosedoctortime_wheelview);
        View pics = this.getLayoutInflater().inflate(R.layout.timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        wheelMain = new WheelMain(pics, true);
        wheelMain.screenheight = screenInfo.getHeight();
        // The picker starts at the device's current date and time; the month is Calendar's
        // zero-based value.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);  
        int currentMonthOfYear = calendar.get(Calendar.MONTH);  
        int currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        System.out.println("hour==="+hourOfDay);
        System.out.println("min==="+minute);
        wheelMain.initDateTimePicker(currentYear, currentMonthOfYear, currentDayOfMonth, hourOfDay, minute);
        // The inflated picker is added into the placeholder layout rather than set as the content
        // view.
        wheelLayout.addView(pics);
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
    }

    @Override
    protected void initListener()
    {
       cancelTV.setOnClickListener(this);
       confirmTV.setOnClickListener(this);
    }

    @Override
    protected void initData()
    {

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.choosedoctortime_tv_negative:
                finish();
                break;
            case R.id.choosedoctortime_tv_positive:
                System.out.println(""+wheelMain.getHour());
                // Hours 0 through 6 inclusive are refused with a toast and the screen stays open;
                // for example, 6 is refused and 7 is accepted.
                if(wheelMain.getHour()>=0&&wheelMain.getHour()<=6){
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.one_to_six_not_open_text));
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("choosedoctortime", wheelMain.getTime());
                    intent.putExtra("TimeMillis", wheelMain.getTimeMillis());
                    // Result code 2 carries the "choosedoctortime" text and "TimeMillis" extras;
                    // cancel finishes without setting a result.
                    setResult(2, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
