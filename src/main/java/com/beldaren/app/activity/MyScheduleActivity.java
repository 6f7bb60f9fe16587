/*
 * Shows the user's schedule as a vertically paged list of weeks, each split into seven days with
 * morning, afternoon and night slots. Startup requests the current week, and each handled response
 * in that first chain requests the next one (previous week, then next week), so the list ends as
 * previous, current, next with the current week at index 1. Requests go out through
 * BeldaRenNetWorkUtils and come back to mHandler, which builds the week from the response's
 * calendar, sorts schedule items into day slots and hands the week to setAdapterData to insert at
 * the front or end. Settling scrolls that reach either end of the list request one more week
 * beyond that end, and the header texts show the week at the current position and the one after
 * it.
 */
package com.beldaren.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.beldaren.app.BaseActivity;
import com.beldaren.app.R;
import com.beldaren.app.adapter.ScheduleLayoutAdapter;
import com.beldaren.app.beans.DayInfo;
import com.beldaren.app.beans.ScheduleDayInfo;
import com.beldaren.app.beans.ScheduleDetail;
import com.beldaren.app.beans.ScheduleResultBean;
import com.beldaren.app.constant.LocalBasicData;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.OrderUtils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.RecyclerViewPager;
import com.beldaren.app.view.TitleView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * 行程安排界面
 */
public class MyScheduleActivity extends BaseActivity implements
        View.OnClickListener {

    private static final String TAG = "MyScheduleActivity";

    private RecyclerViewPager recyclerview;
    private ScheduleLayoutAdapter adapter;
    private TitleView myschedule_title_view;

    private TextView tv_currentmonth;
    private TextView tv_currentdays;
    private TextView tv_nextmonth;
    private TextView tv_nextweekdays;
    private TextView tv_return_cur;

    /**
     * Backing list shared with ScheduleLayoutAdapter; weeks are inserted through adapter.addData,
     * at index 0 for earlier weeks and at the end for later ones.
     */
    private LinkedList<ScheduleDayInfo> datas;

    private LoadingDialog mLoading;
    private MyToast mToast;

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" strings in the default time zone; getCurrentWeekTime and
     * getDateFromWeek use it to turn dates into epoch seconds.
     */
    private DateFormat mFormat;
    /**
     * Sent unchanged with every schedule request; setCalendar's int parameter of the same name
     * shadows it, hence this.type there.
     */
    private String type = "Week";

    /**
     * Week offsets from today. currentWeek stays 0 here, while nextWeek and lastWeek move one week
     * further out per request, e.g. after two forward loads nextWeek is 2 and the next forward
     * load fetches today's week plus 3.
     */
    private int currentWeek = 0;
    private int nextWeek = 0;
    private int lastWeek = 0;
    /**
     * Adapter position of the week shown at the top. It starts at 1 because the initial chain puts
     * the previous week at 0 and the current week at 1.
     */
    private int currentIndex = 1;

    /**
     * Set by the scroll listener while a settling scroll sits at either end of the list;
     * setAdapterData refreshes the header for a scroll-loaded week only while it is true, and
     * otherwise the listener refreshes the header itself.
     */
    private boolean isLoadData = false;
    /**
     * Last response handled by mHandler.
     */
    private ScheduleResultBean result;

    private View titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myschedule);
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        datas = new LinkedList<ScheduleDayInfo>();
        initView();
        initListener();
        initData();
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_white_bar);
        mImmersionBar.statusBarView(titleBarView).statusBarDarkFont(true, 0.2f).init();
        myschedule_title_view = (TitleView) findViewById(R.id.myschedule_title_view);

        tv_currentmonth = (TextView) findViewById(R.id.tv_currentmonth);
        tv_currentdays = (TextView) findViewById(R.id.tv_currentdays);
        tv_nextmonth = (TextView) findViewById(R.id.tv_nextmonth);
        tv_nextweekdays = (TextView) findViewById(R.id.tv_nextweekdays);
        tv_return_cur = (TextView) findViewById(R.id.tv_return_cur);

        recyclerview = (RecyclerViewPager) findViewById(R.id.recyclerview);

        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setTriggerOffset(0.15f);
        recyclerview.setFlingFactor(0.25f);
        recyclerview.setLayoutManager(layout);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLongClickable(true);
        adapter = new ScheduleLayoutAdapter(MyScheduleActivity.this,datas);
        recyclerview.setAdapter(adapter);

        mLoading = new LoadingDialog(mContext);
        mLoading.setLoadingText(mContext.getResources().getString(R.string.please_waiting_text));
        mToast = new MyToast(mContext);
        mToast.getMsgText().setTextColor(Color.WHITE);
    }

    /**
     * 初始化监听事件
     */
    @Override
    protected void initListener() {
        myschedule_title_view.setMiddleText(mContext.getResources().getString(R.string.schedule_text), this);
        myschedule_title_view.setLeftImage(R.drawable.btn_back, this);
        // Runs once after the first layout: the adapter gets one seventh of the pager's height as
        // item height, e.g. 1400 px gives 200 px, and the listener removes itself so later layouts
        // don't recompute it.
        recyclerview
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int height = recyclerview.getHeight();
                                int itemHeight = height / 7;
                                adapter.setItemHeight(itemHeight);
                                recyclerview.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }
                        });
        // Loads more weeks and keeps the header in step, but only while a fling settles.
        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Latest scroll state; onScrolled acts only while it is SETTLING, so a drag without a
            // fling never loads weeks or changes the header.
            int currentScrollState = RecyclerView.SCROLL_STATE_IDLE;
            // Keeps one settling phase to at most one request although onScrolled fires many
            // times; it is cleared each time the state turns to SETTLING.
            boolean isRequested = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                currentScrollState = newState;
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    isRequested = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();

                // The last item fully visible means the end of the list is reached, so the week
                // after the furthest loaded one is fetched; currentIndex is recorded so the header
                // can be refreshed when that week arrives.
                if (mLayoutManager.findLastCompletelyVisibleItemPosition() == (adapter.getItemCount() - 1) && currentScrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                    currentIndex = mLayoutManager.findFirstVisibleItemPosition();
                    isLoadData = true;
                    if (!isRequested) {
                        isRequested = true;
                        setCalendar(1, false);
                    }
                } else if (mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && currentScrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                    currentIndex = mLayoutManager.findFirstVisibleItemPosition();
                    isLoadData = true;
                    if (!isRequested) {
                        isRequested = true;
                        setCalendar(-1, false);
                    }
                } else {
                    isLoadData = false;
                }

                // Away from both ends only the header follows the first visible week.
                if (currentScrollState == RecyclerView.SCROLL_STATE_SETTLING && !isLoadData) {
                    currentIndex = mLayoutManager.findFirstVisibleItemPosition();
                    updateDateRangeAndWeekStatus(currentIndex);
                }
            }
        });

        tv_return_cur.setOnClickListener(this);

    }

    /**
     * 初始化加载数据
     */
    @Override
    protected void initData() {
        // The dialog stays up until mHandler handles a response with a non-null calendar.
        mLoading.show();
        // Starts the initial chain with the current week; isFirst true makes setAdapterData
        // request the neighbouring weeks one after another.
        setCalendar(0, true);
    }

    /**
     * 获取标准时间
     */
    private Calendar initCurrentUTCDate() {
        Calendar cal = Calendar.getInstance();
        // The fields read as local wall time, and weeks run from Sunday to Saturday whatever the
        // device locale.
        cal.setFirstDayOfWeek(Calendar.SUNDAY);
        return cal;
    }

    /**
     * 获取本周、下周、上周的日期
     */
    private void setCalendar(int type, boolean isFirst) {
        // Each call starts from today and adds an absolute offset, not one relative to the last
        // request.
        Calendar currentUtc = initCurrentUTCDate();
        if (type == 0) {
            // type 0 uses currentWeek; 1 and -1 first move nextWeek or lastWeek one step out, so
            // forward loads give +1, +2, +3 and backward loads -1, -2, -3. Any other type sends
            // today's week unchanged.
            currentUtc.add(Calendar.WEEK_OF_YEAR, currentWeek);
        } else {
            if (type == 1) {
                ++nextWeek;
                currentUtc.add(Calendar.WEEK_OF_YEAR, nextWeek);
            } else if (type == -1) {
                --lastWeek;
                currentUtc.add(Calendar.WEEK_OF_YEAR, lastWeek);
            }
        }
        // getCurrentWeekTime runs while the arguments are evaluated and moves currentUtc to
        // Sunday; it is the same Calendar object passed as the third argument.
        BeldaRenNetWorkUtils.getUserScheduleInfo(isFirst, type, currentUtc, this.type, getCurrentWeekTime(currentUtc), mHandler);
    }

    /**
     * 返回所在周周日零点的时间戳（秒），解析失败时为 0
     */
    private long getCurrentWeekTime(Calendar cal) {
        long l = 0;
        StringBuffer UTCTimeBuffer = new StringBuffer();
        // 1 is Calendar.SUNDAY; with Sunday as first day of week this moves to the Sunday starting
        // the week, and it changes the caller's calendar as well.
        cal.set(Calendar.DAY_OF_WEEK, 1);
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based. Fields are not padded, e.g. month 3 and day 5 give "-3-5",
        // which the numeric MM and dd pattern fields still parse.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        UTCTimeBuffer.append(year).append("-").append(month).append("-")
                .append(day);
        UTCTimeBuffer.append(" ").append("00").append(":").append("00")
                .append(":").append("00");
        try {
            // mFormat parses in the default time zone, so the result is the epoch seconds of local
            // midnight for that date. It stays 0 if parsing fails.
            l = mFormat.parse(UTCTimeBuffer.toString()).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Week last built in mHandler.
     */
    private ScheduleDayInfo dayInfos;
    /**
     * Reassigned to a new DayInfo on each day of getDateFromWeek's loop, so every list entry is a
     * distinct object.
     */
    private DayInfo info;
    /**
     * Builds the seven-day model for the week containing mCalendar: day labels, "today" flags,
     * slot time bounds, a "first~last" day range and a month label, which is the this-week text
     * when today falls in the week. It moves mCalendar, leaving it on Saturday.
     */
    private ScheduleDayInfo getDateFromWeek(Calendar mCalendar) {
        ScheduleDayInfo dayInfo = new ScheduleDayInfo();
        // Holds today, only for the current-day comparison.
        Calendar cal = initCurrentUTCDate();
        List<DayInfo> list = new ArrayList<DayInfo>();//本周日期
        int firstDate = 0,lastDate = 0, displayMonth = 0;
        boolean isCurrentWeek = false;
        int currentYear = cal.get(Calendar.YEAR), currentMonth = cal.get(Calendar.MONTH) + 1, currentDay = cal.get(Calendar.DAY_OF_MONTH), year, month, day;
        // Calendar.SUNDAY to SATURDAY is 1 to 7; setting DAY_OF_WEEK walks Sunday to Saturday
        // within mCalendar's week.
        for (int i = Calendar.SUNDAY; i < Calendar.SATURDAY + 1; i++) {
            mCalendar.set(Calendar.DAY_OF_WEEK, i);
            info = new DayInfo();
            year = mCalendar.get(Calendar.YEAR);
            month = mCalendar.get(Calendar.MONTH) + 1;
            day = mCalendar.get(Calendar.DAY_OF_MONTH);
            // A day is "today" when it matches the current date. Any match marks the
            // whole week as the current one.
            if(currentYear == year && currentMonth == month && currentDay == day){
                isCurrentWeek = true;
                info.setCurrentDay(true);
            }else{
                info.setCurrentDay(false);
            }
            if (i == 1) firstDate = day;
            // Saturday supplies the range end and the month label, so a week from Sunday 29 to
            // Saturday 4 reads "29~4" under the later month.
            if (i == 7) {
                lastDate = day;
                displayMonth = month;
            }
            info.setDayOfMonth((mCalendar.get(Calendar.MONTH) + 1) + "/" + mCalendar.get(Calendar.DAY_OF_MONTH));
            // DAY_OF_WEEK - 1 turns 1..7 into the index 0..6.
            info.setWeeksOfDay(ScheduleDayInfo.getWeekOfDate(mCalendar.get(Calendar.DAY_OF_WEEK) - 1));
            // Slot bounds in epoch seconds, used as half-open ranges: morning 06:00 to 13:00,
            // afternoon 13:00 to 19:00, night 19:00 to 24:00, so a deal at exactly 13:00 is
            // afternoon and one before 06:00 fits no slot. "24:00:00" parses, under
            // SimpleDateFormat's default lenient mode, as the next day's midnight. On a parse
            // failure the remaining bounds are left unset.
            try {
                info.setAmMinTimes(mFormat.parse(year + "-" + month + "-" + day + " 06:00:00").getTime() / 1000);
                info.setAmMaxTimes(mFormat.parse(year + "-" + month + "-" + day + " 13:00:00").getTime() / 1000);
                info.setPmMinTimes(mFormat.parse(year + "-" + month + "-" + day + " 13:00:00").getTime() / 1000);
                info.setPmMaxTimes(mFormat.parse(year + "-" + month + "-" + day + " 19:00:00").getTime() / 1000);
                info.setNightMinTimes(mFormat.parse(year + "-" + month + "-" + day + " 19:00:00").getTime() / 1000);
                info.setNightMaxTimes(mFormat.parse(year + "-" + month + "-" + day + " 24:00:00").getTime() / 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            list.add(info);
        }
        dayInfo.setCurrentWeek(isCurrentWeek);
        dayInfo.setDateRange(firstDate + "~" + lastDate);
        dayInfo.setInfos(list);
        if(isCurrentWeek){
            dayInfo.setMonth(mContext.getResources().getString(R.string.this_week_text));
        }else{
            // getMonth takes a 0..11 index, hence displayMonth - 1.
            dayInfo.setMonth(ScheduleDayInfo.getMonth(displayMonth - 1));
        }
        return dayInfo;
    }

    /**
     * 接收操作
     */
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread constructing the activity, so
        // results are handled there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Adds the week without schedule details.
                case 0://获取程序安排信息
                    result = (ScheduleResultBean) msg.obj;
                    // A response without a calendar is dropped: nothing is added, the loading
                    // dialog stays, and in the initial chain no further week is requested.
                    if (result.getCurrentUtc() != null) {
                        dayInfos = getDateFromWeek(result.getCurrentUtc());
                        setAdapterData(result.isFirst(), result.getWeekType(), dayInfos);
                        mLoading.dismiss();
                    }
                    break;
                case MessageCode.MESSAGE_GET_USERSCHEDULE_SUCCESS://获取程序安排详细信息
                    result = (ScheduleResultBean) msg.obj;
                    if (result.getCurrentUtc() != null) {
                        // Each item is tested against every day's three slots; the else-if chain
                        // puts it in at most one slot per day, and items outside all slots of the
                        // week are not shown.
                        List<ScheduleResultBean.ScheduleInfo> list = result.getData();
                        dayInfos = getDateFromWeek(result.getCurrentUtc());
                        for (int i = 0; i < dayInfos.getInfos().size(); i++) {
                            if (list != null && list.size() > 0) {
                                // Fresh lists per day keep items from leaking into other days;
                                // after each add the same list is set again on the day.
                                List<ScheduleDetail> scheduleAM = new ArrayList<>();
                                List<ScheduleDetail> schedulePM = new ArrayList<>();
                                List<ScheduleDetail> scheduleNIGHT = new ArrayList<>();
                                for (int j = 0; j < list.size(); j++) {
                                    ScheduleResultBean.ScheduleInfo mScheduleInfo = list.get(j);
                                    if (mScheduleInfo.getDealTime() >= dayInfos.getInfos().get(i).getAmMinTimes() && mScheduleInfo.getDealTime() < dayInfos.getInfos().get(i).getAmMaxTimes()) {
                                        ScheduleDetail detailAM = new ScheduleDetail();
                                        detailAM.setOrderTitle(mScheduleInfo.getTitle());
                                        detailAM.setOrderStatus(OrderUtils.updateOrderStatus(mScheduleInfo.getStatusId(), mScheduleInfo.getDealTime()));
                                        detailAM.setOrderNumber(mScheduleInfo.getOrderNumber());
                                        detailAM.setDealTime(mScheduleInfo.getDealTime());
                                        detailAM.setOrderType(LocalBasicData.getPracticeScheduleType(mScheduleInfo.getMedicalBehaviorId()));
                                        detailAM.setOrderId(mScheduleInfo.getId());
                                        detailAM.setSponsor(mScheduleInfo.isIsSponsor());
                                        scheduleAM.add(detailAM);
                                        dayInfos.getInfos().get(i).setScheduleAM(scheduleAM);
                                    } else if (mScheduleInfo.getDealTime() >= dayInfos.getInfos().get(i).getPmMinTimes() && mScheduleInfo.getDealTime() < dayInfos.getInfos().get(i).getPmMaxTimes()) {
                                        ScheduleDetail detailPM = new ScheduleDetail();
                                        detailPM.setOrderTitle(mScheduleInfo.getTitle());
                                        detailPM.setOrderStatus(OrderUtils.updateOrderStatus(mScheduleInfo.getStatusId(), mScheduleInfo.getDealTime()));
                                        detailPM.setOrderNumber(mScheduleInfo.getOrderNumber());
                                        detailPM.setDealTime(mScheduleInfo.getDealTime());
                                        detailPM.setOrderType(LocalBasicData.getPracticeScheduleType(mScheduleInfo.getMedicalBehaviorId()));
                                        detailPM.setOrderId(mScheduleInfo.getId());
                                        detailPM.setSponsor(mScheduleInfo.isIsSponsor());
                                        schedulePM.add(detailPM);
                                        dayInfos.getInfos().get(i).setSchedulePM(schedulePM);
                                    } else if (mScheduleInfo.getDealTime() >= dayInfos.getInfos().get(i).getNightMinTimes() && mScheduleInfo.getDealTime() < dayInfos.getInfos().get(i).getNightMaxTimes()) {
                                        ScheduleDetail detailNIGHT = new ScheduleDetail();
                                        detailNIGHT.setOrderTitle(mScheduleInfo.getTitle());
                                        detailNIGHT.setOrderStatus(OrderUtils.updateOrderStatus(mScheduleInfo.getStatusId(), mScheduleInfo.getDealTime()));
                                        detailNIGHT.setOrderNumber(mScheduleInfo.getOrderNumber());
                                        detailNIGHT.setDealTime(mScheduleInfo.getDealTime());
                                        detailNIGHT.setOrderType(LocalBasicData.getPracticeScheduleType(mScheduleInfo.getMedicalBehaviorId()));
                                        detailNIGHT.setOrderId(mScheduleInfo.getId());
                                        detailNIGHT.setSponsor(mScheduleInfo.isIsSponsor());
                                        scheduleNIGHT.add(detailNIGHT);
                                        dayInfos.getInfos().get(i).setScheduleNIGHT(scheduleNIGHT);
                                    }
                                }
                            }
                        }
                        setAdapterData(result.isFirst(), result.getWeekType(), dayInfos);
                        mLoading.dismiss();
                    }
                    break;
                // On failure the week is still added with empty slots, so the list keeps its
                // structure and the initial chain continues to the next request.
                case MessageCode.MESSAGE_GET_USERSCHEDULE_FAILURE:
                    result = (ScheduleResultBean) msg.obj;
                    if (result.getCurrentUtc() != null) {
                        dayInfos = getDateFromWeek(result.getCurrentUtc());
                        setAdapterData(result.isFirst(), result.getWeekType(), dayInfos);
                        mLoading.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * 当前点击操作
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_return_cur:
                // Scrolls back to the position the adapter reports for the current week.
                recyclerview.smoothScrollToPosition(adapter.getCurrentWeekPosition());
                break;
            // Back button, registered through setLeftImage in initListener.
            case R.id.img_top_left:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Places a fetched week and drives the startup chain: the current week goes to index 0 and
     * requests -1, the previous week is inserted ahead of it and requests +1, and the next week is
     * appended and the header set for position 1, giving previous, current, next. Each request is
     * sent only after the previous one is handled, so this order holds.
     */
    private void setAdapterData(boolean isFirst, int type, ScheduleDayInfo info) {
        if (isFirst) {
            if (type == 0) {
                adapter.addData(0, info);
                setCalendar(-1, true);
            } else if (type == -1) {
                adapter.addData(0, info);
                setCalendar(1, true);
            } else if (type == 1) {
                adapter.addData(adapter.getItemCount(), info);
                updateDateRangeAndWeekStatus(1);
            }
        } else {
            if (type == -1) {
                adapter.addData(0, info);
                // Inserting at the front shifts every position up, e.g. a week viewed at index 0
                // is at index 1 once the earlier week arrives.
                currentIndex++;
                Log.i(TAG, mContext.getResources().getString(R.string.last_week_the_current_page_text) + currentIndex);
                if (isLoadData) {
                    updateDateRangeAndWeekStatus(currentIndex);
                }
            } else if (type == 1) {
                // Appending leaves earlier positions unchanged, so currentIndex is not adjusted.
                adapter.addData(adapter.getItemCount(), info);
                Log.i(TAG, mContext.getResources().getString(R.string.next_week_the_current_page_text) + currentIndex);
                if (isLoadData) {
                    updateDateRangeAndWeekStatus(currentIndex);
                }
            }
        }
    }

    /**
     * 更新状态
     */
    private void updateDateRangeAndWeekStatus(int position) {
        // The header shows the week at position and the one after it, so both are read; empty
        // texts clear the views instead of leaving old values.
        String nextMonth = adapter.getData(position + 1).getMonth();
        String nextDays = adapter.getData(position + 1).getDateRange();
        String currentMonth = adapter.getData(position).getMonth();
        String currentDays = adapter.getData(position).getDateRange();
        if (!TextUtils.isEmpty(currentMonth)) {
            tv_currentmonth.setText(currentMonth);
        } else {
            tv_currentmonth.setText("");
        }

        if (!TextUtils.isEmpty(currentDays)) {
            tv_currentdays.setText(currentDays);
        } else {
            tv_currentdays.setText("");
        }

        if (!TextUtils.isEmpty(nextMonth)) {
            tv_nextmonth.setText(nextMonth);
        } else {
            tv_nextmonth.setText("");
        }
        if (!TextUtils.isEmpty(nextDays)) {
            tv_nextweekdays.setText(nextDays);
        } else {
            tv_nextweekdays.setText("");
        }
    }
}
