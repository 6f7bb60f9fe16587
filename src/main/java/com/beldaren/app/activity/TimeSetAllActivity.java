/*
 * Lets the user pick a weekday, a start time and an end time for a class slot, and returns them to
 * the caller. onCreate binds the views, builds three picker popups whose callbacks write into the
 * value TextViews, wires clicks and reads any existing slots from the "time" extra. On confirm,
 * the code checks those TextViews: all three filled, the end at least 30 minutes after the start,
 * and no overlap with an existing slot on the same weekday. The chosen values then go back as
 * result extras. dateToStamp turns each "HH:mm" string into a minute count so that times can be
 * compared by subtraction.
 */
package com.beldaren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.popuwindow.TimeSelectorPopWindow;
import com.beldaren.app.popuwindow.WeekSelectorPopWindow;
import com.beldaren.app.request.params.CreateStudioTimeSections;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.TitleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 功能描述:                         设置开课时间
 */
public class TimeSetAllActivity extends BaseActivity implements View.OnClickListener {

    private TitleView mTitle_time;

    private RelativeLayout mRl_week;

    private TextView mTv_week;

    private TextView mTv_week_value;

    private RelativeLayout mRl_starttime;

    private TextView mTv_starttime;

    private TextView mTv_starttime_value;

    private RelativeLayout mRl_endtime;

    private TextView mTv_endtime;

    private TextView mTv_endtime_value;

    private TextView mTime_cannle;

    private TextView mTime_confirm;

    private WeekSelectorPopWindow weekSelectorPopWindow;

    private TimeSelectorPopWindow start_timeSelectorPopWindow;//开始时间选择器

    private TimeSelectorPopWindow end_timeSelectorPopWindow;//结束时间选择器

    /**
     * Result extra keys under which the confirm branch returns the weekday, start and end text to
     * the calling activity.
     */
    public static String START_HOUR = "start_hour";

    public static String END_HOUR = "end_hour";

    public static String WEEK_TIME = "week";

    private MyToast mMyToast;

    private View titleBarView;

    /**
     * Slots already set, as passed in the "time" extra. It stays null when that extra is absent,
     * and then the overlap check on confirm is skipped.
     */
    private ArrayList<CreateStudioTimeSections> times;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_time_set_all);
        // initView must run before initPopu, because the popups read mTv_starttime and mTv_endtime
        // and their callbacks write into the value TextViews.
        initView();
        initPopu();
        initListener();
        initData();
        // The toast is only used inside click and picker callbacks, so it can be created after the
        // listeners are set.
        mMyToast = new MyToast(this);
        mMyToast.getMsgText().setTextColor(0xFFFFFFFF);

    }

    private void initPopu() {
        weekSelectorPopWindow = new WeekSelectorPopWindow(this);
        weekSelectorPopWindow.setWeekListener(new WeekSelectorPopWindow.WeekListener() {
            @Override
            public void getTime(String time) {
                mTv_week_value.setText(time);
            }
        });

        // Both time pickers take the label text of their row and the same mode argument 1; only
        // the callback differs.
        start_timeSelectorPopWindow = new TimeSelectorPopWindow(this, mTv_starttime.getText().toString(), 1);
        start_timeSelectorPopWindow.setTimeListener(new TimeSelectorPopWindow.TimeListener() {
            @Override
            public void getTime(String Year, String hour) {
                mTv_starttime_value.setText(hour);
            }
        });

        end_timeSelectorPopWindow = new TimeSelectorPopWindow(this, mTv_endtime.getText().toString(), 1);
        end_timeSelectorPopWindow.setTimeListener(new TimeSelectorPopWindow.TimeListener() {
            @Override
            public void getTime(String Year, String hour) {
                // Rejects an end time less than 30 minutes after the displayed start, e.g. start
                // 09:00 (540) and end 09:20 (560) gives 20 < 30, so the end value is left
                // unchanged. If the start is still empty, parsing throws, the check is skipped and
                // the end is accepted.
                String star_time =mTv_starttime_value.getText().toString();
                String end_time = hour;
                try {
                    long star = dateToStamp(star_time);
                    long end = dateToStamp(end_time);
                    if(end-star<30){

                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.the_end_time_needs_to_be_greater_than_equal_to_the_start_time_of_30_minutes_text));
                        return;
                    }
                } catch (ParseException e) {}
                mTv_endtime_value.setText(hour);
            }
        });
    }


    /**
     * 初始话空间
     */
    @Override
    protected void initView() {


        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView)
                .statusBarDarkFont(true, 0.2f).init();

        mTitle_time = (TitleView) findViewById(R.id.title_time);

        mTitle_time.setLeftImage(R.drawable.btn_back,this);

        mTitle_time.setMiddleText(R.string.set_time,null);

        mRl_week = (RelativeLayout) findViewById(R.id.rl_week);

        mTv_week = (TextView) findViewById(R.id.tv_week);

        mTv_week_value = (TextView) findViewById(R.id.tv_week_value);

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

        mRl_week.setOnClickListener(this);

        mRl_starttime.setOnClickListener(this);

        mRl_endtime.setOnClickListener(this);

        mTime_cannle.setOnClickListener(this);

        mTime_confirm.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // The cast is unchecked; the extra is expected to hold a list of CreateStudioTimeSections.
        if (getIntent().hasExtra("time")) {
            times = (ArrayList<CreateStudioTimeSections>) getIntent().getSerializableExtra("time");
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.rl_week:
                // Preselects the currently shown weekday so that reopening the picker starts from
                // the last choice.
                weekSelectorPopWindow.setSelectDay(mTv_week_value.getText().toString());
                weekSelectorPopWindow.show(mRl_week);
                break;
            case R.id.rl_starttime:
                // All three pickers are anchored to the weekday row, whichever row was tapped.
                start_timeSelectorPopWindow.show(mRl_week);
                break;
            case R.id.rl_endtime:
                end_timeSelectorPopWindow.show(mRl_week);
                break;
            // Click from the title bar's back image, whose listener was set to this activity in
            // initView.
            case R.id.img_top_left:
                finish();
                break;
            case R.id.time_cannle:
                finish();
                break;
            case R.id.time_confirm:
                Intent intent = new Intent();
                // Checks run in order weekday, start, end; the first empty field shows its toast
                // and stops the confirm.
                if (TextUtils.isEmpty(mTv_week_value.getText())) {
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.please_select_weekday_text));
                    return;
                }
                if (TextUtils.isEmpty(mTv_starttime_value.getText())) {
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.please_select_start_time_text));
                    return;
                }
                if (TextUtils.isEmpty(mTv_endtime_value.getText())) {
                    mMyToast.setLongMsg(mContext.getResources().getString(R.string.please_select_end_time_text));
                    return;
                }

                String star_time =mTv_starttime_value.getText().toString();
                String end_time = mTv_endtime_value.getText().toString();
                try {
                    long star = dateToStamp(star_time);
                    long end = dateToStamp(end_time);
                    // Repeats the 30-minute rule at confirm time, because the start can be changed
                    // after the end was picked and the end callback only checks at pick time.
                    if(end-star<30){
                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.the_end_time_needs_to_be_greater_than_equal_to_the_start_time_of_30_minutes_text));
                        return;
                    }
                } catch (ParseException e) {}

                if(times!=null){
                    for (CreateStudioTimeSections time : times) {
                        // Only slots whose stored week index matches the index of the chosen
                        // weekday name are compared.
                        if(time.getWeek()==CreateStudioTimeSections.getWeekIndex(mTv_week_value.getText().toString())){
                            try {
                                long star_before = dateToStamp(time.getStartTime());
                                long end_before = dateToStamp(time.getEndTime());
                                long star_this = dateToStamp(star_time);
                                long end_this = dateToStamp(end_time);
                                // Interval overlap test in minutes. If the new slot starts
                                // earlier, it clashes when it ends after the old start: old
                                // 10:00-11:00 (600-660), new 09:30-10:15 (570-615) gives 615 >
                                // 600, a clash. Otherwise it clashes when it starts before the old
                                // end; new 11:00-12:00 gives 660 < 660 false, so slots that only
                                // touch are allowed.
                                if(star_this<star_before){
                                    if(end_this>star_before){
                                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.the_time_period_has_been_selected_text));
                                        return;
                                    }
                                }else{
                                    if(star_this<end_before){
                                        mMyToast.setLongMsg(mContext.getResources().getString(R.string.the_time_period_has_been_selected_text));
                                        return;
                                    }
                                }
                            } catch (ParseException e) {}
                        }
                    }
                }



                // The values are put as CharSequence, the type getText returns, not as String.
                intent.putExtra(WEEK_TIME, mTv_week_value.getText());
                intent.putExtra(END_HOUR, mTv_endtime_value.getText());
                intent.putExtra(START_HOUR, mTv_starttime_value.getText());
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 将字符串转为时间戳
     */
    public static long dateToStamp(String s) throws ParseException {
        // The pattern has no date part, so each time parses to that clock time on the epoch day in
        // the default time zone. Dividing by 60000 gives whole minutes, e.g. "10:30" and "10:00"
        // differ by 30. The zone offset is the same for both values and cancels out in a
        // subtraction.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        return ts/(1000*60);
    }
}
