/*
 * Lets the user pick a start time and an end time from two TimeSelectorPopWindow pickers, and
 * returns them to the caller with result code 3. Each picker callback stores its year and hour
 * parts and checks them: the start against the current time, the end against the start time shown
 * on screen. Only a choice that passes is written to its value text view; a failed one has its
 * parts cleared to null. Confirm checks again that all parts are present and that the gap is at
 * least 30 minutes, then puts the four parts into the result intent. dateToStamp turns "yyyy.MM.dd
 * HH:mm" text into whole minutes since the epoch, which is the unit every comparison here uses.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.popuwindow.TimeSelectorPopWindow;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeSetActivity extends BaseActivity implements View.OnClickListener {

    private TitleView mTitle_time;

    private RelativeLayout mRl_starttime;
    private TextView mTv_starttime, mTv_starttime_value;
    private RelativeLayout mRl_endtime;
    private TextView mTv_endtime, mTv_endtime_value;
    private TextView mTime_cannle;
    private TextView mTime_confirm;
    private View titleBarView;

    /**
     * These are the extra keys for the result intent; the caller must read the four parts with
     * these same constants.
     */
    public static String START_YEAR = "start_year";
    public static String START_HOUR = "start_hour";
    public static String END_YEAR = "end_year";
    public static String END_HOUR = "end_hour";

    /**
     * The picker callbacks set these four fields and reset them to null when a choice is rejected;
     * confirm refuses to return while any of them is empty.
     */
    private String start_year;
    private String start_hour;
    private String end_year;
    private String end_hour;

    private TimeSelectorPopWindow start_timeSelectorPopWindow;
    private TimeSelectorPopWindow end_timeSelectorPopWindow;
    private MyToast mMyToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_set);
        initView();
        // This must run after initView, because the pickers are built with the text of
        // mTv_starttime and mTv_endtime.
        initPopu();
        initListener();
        initData();
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
    }

    private void initPopu() {
        //开始时间
        start_timeSelectorPopWindow = new TimeSelectorPopWindow(this, mTv_starttime.getText().toString(), 0);
        start_timeSelectorPopWindow.setTimeListener(new TimeSelectorPopWindow.TimeListener() {
            @Override
            public void getTime(String Year, String hour) {
                start_year = Year;
                start_hour = hour;
                //这里说明开始时间不能小于当前时间
                try {
                    //选择的时间
                    long star = dateToStamp(Year + hour);
                    //当前的时间
                    long now = System.currentTimeMillis() / (1000 * 60);
                    // Both sides are whole minutes, so a start inside the current minute is still
                    // accepted.
                    if (star < now) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.the_start_time_cannot_be_less_than_the_current_time_text));
                        start_year = null;
                        start_hour = null;
                        return;
                    }
                } catch (ParseException e) {
                }
                mTv_starttime_value.setText(Year + hour);

            }
        });
        //结束时间
        end_timeSelectorPopWindow = new TimeSelectorPopWindow(this, mTv_endtime.getText().toString(), 0);
        end_timeSelectorPopWindow.setTimeListener(new TimeSelectorPopWindow.TimeListener() {
            @Override
            public void getTime(String Year, String hour) {
                end_year = Year;
                end_hour = hour;
                //结束时间不能小于开始时间起必须超出半小时
                String star_time = mTv_starttime_value.getText().toString();
                try {
                    long star = dateToStamp(star_time);
                    long end = dateToStamp(Year + hour);
                    // Any gap under 30 minutes is rejected: with the start at minute 600, an end
                    // at 629 fails and an end at 630 passes.
                    if (end - star < 30) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.the_end_time_needs_to_be_greater_than_equal_to_the_start_time_of_30_minutes_text));
                        end_year = null;
                        end_hour = null;
                        return;
                    }
                } catch (ParseException e) {
                }
                mTv_endtime_value.setText(Year + hour);
            }
        });
    }

    @Override
    protected void initView() {
        //状态栏
        titleBarView = findViewById(R.id.title_white_bar);
        //状态栏透明和间距处理
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        mTitle_time = (TitleView) findViewById(R.id.title_time);
        mTitle_time.setLeftImage(R.drawable.btn_back, this);
        mTitle_time.setMiddleText(R.string.set_time, null);
        mRl_starttime = (RelativeLayout) findViewById(R.id.rl_starttime);
        mTv_starttime = (TextView) findViewById(R.id.tv_starttime);
        mTv_starttime_value = (TextView) findViewById(R.id.tv_starttime_value);
        mRl_endtime = (RelativeLayout) findViewById(R.id.rl_endtime);
        mTv_endtime = (TextView) findViewById(R.id.tv_endtime);
        mTv_endtime_value = (TextView) findViewById(R.id.tv_endtime_value);
        mTime_cannle = (TextView) findViewById(R.id.time_cannle);
        mTime_confirm = (TextView) findViewById(R.id.time_confirm);
    }

    @Override
    protected void initListener() {
        mRl_starttime.setOnClickListener(this);
        mRl_endtime.setOnClickListener(this);
        mTime_cannle.setOnClickListener(this);
        mTime_confirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_top_left:
            // Back and cancel both close the screen without setting a result.
            case R.id.time_cannle:
                finish();
                break;
            case R.id.rl_starttime:
                // Both pickers are shown anchored to the title view.
                start_timeSelectorPopWindow.show(mTitle_time);
                break;
            case R.id.rl_endtime:
                end_timeSelectorPopWindow.show(mTitle_time);
                break;
            case R.id.time_confirm:
                //为空
                Intent intent = new Intent();
                if (TextUtils.isEmpty(start_year) || TextUtils.isEmpty(start_hour)) {
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.please_select_start_time_text));
                    return;
                }
                if (TextUtils.isEmpty(end_year) || TextUtils.isEmpty(end_hour)) {
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.please_select_end_time_text));
                    return;
                }
                //结束时间不能小于开始时间起必须超出半小时
                String star_time = mTv_starttime_value.getText().toString();
                String end_time = mTv_endtime_value.getText().toString();
                try {
                    long star = dateToStamp(star_time);
                    long end = dateToStamp(end_time);
                    if (end - star < 30) {
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.the_end_time_needs_to_be_greater_than_equal_to_the_start_time_of_30_minutes_text));
                        return;
                    }
                } catch (ParseException e) {
                }

                intent.putExtra(START_YEAR, start_year);
                intent.putExtra(START_HOUR, start_hour);
                intent.putExtra(END_YEAR, end_year);
                intent.putExtra(END_HOUR, end_hour);
                // The caller gets result code 3 together with the four time parts.
                setResult(3, intent);
                finish();
                break;
        }
    }

    /*
     * 将时间转换为时间戳，精确到分钟
     */
    public static long dateToStamp(String s) throws ParseException {
        // "HH" is the 24-hour field, so a value such as "12:12" is read as just after noon, not
        // midnight.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");//创建SimpleDateFormat对象，定义一个时间格式
        Date date = simpleDateFormat.parse(s);//定义一个Date对象，用simpleDateFormat将s变为一个时间格式，如：12点12分
        long ms = date.getTime();//date这个时间对应的毫秒数
        int ss = 1000;
        int mi = ss * 60;//1分钟
        // Integer division drops the seconds and milliseconds: 90061000 ms becomes 1501 minutes.
        return ms / mi;//将毫秒数转换为分钟，因此精确度是分钟。
    }


}
