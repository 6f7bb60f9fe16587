/*
 * Fills a vertical list from a string array and lets the user choose one day. The chosen value
 * lives in selectDay: item clicks update it, and the dismiss listener delivers it to WeekListener.
 * Construction order matters: initViews creates the RecyclerView before initDatas attaches the
 * adapter, and the list and adapter must exist before initDatas adds items. show dims the screen
 * and dismiss restores the brightness.
 */
package com.beldaren.app.popuwindow;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beldaren.app.R;
import com.beldaren.app.adapter.WeekSelectorAdapter;
import com.beldaren.app.beans.WeekBean;
import com.beldaren.app.utils.BrightnessUtils;
import com.beldaren.app.view.pulltorefreshlayout.PullableRecyclerView;

import java.util.ArrayList;

/**
 * Bottom popup listing the days from R.array.beldaren_week. Picking a day closes it, and the choice
 * is reported by the dismiss listener.
 */
public class WeekSelectorPopWindow extends PopupWindow implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private Activity context;
    private WeekListener timeListener;
    private PullableRecyclerView recyclerview;
    private WeekSelectorAdapter weekSelectorAdapter;
    private ArrayList<WeekBean> weekBeenlist;
    /**
     * Holds the chosen day's text. It stays null until setSelectDay or a click sets it, and it is
     * what the dismiss listener reports even when the popup closes without a new pick.
     */
    private String selectDay;

    public WeekSelectorPopWindow(Activity context) {
        this.context = context;

        View rootView = LayoutInflater.from(context).inflate(R.layout.pop_time_week, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popupwindow_anim_default);
        initViews(rootView);
        weekBeenlist = new ArrayList<>();
        weekSelectorAdapter = new WeekSelectorAdapter(R.layout.item_selector_week, weekBeenlist);
        initListener();
        // initDatas runs inside the constructor, before any setSelectDay call can happen, so the
        // preselection check there sees selectDay as null and no item starts selected.
        initDatas();
    }

    public void initDatas() {
        String[] weeks = context.getResources().getStringArray(R.array.beldaren_week);
        for (String weekStr:weeks) {
            WeekBean weekBean = new WeekBean();
            weekBean.setValue(weekStr);
            // Marks the item whose text equals selectDay; a null or empty selectDay leaves every
            // item unselected.
            if(!TextUtils.isEmpty(selectDay)){
                if(weekStr.equals(selectDay)){
                    weekBean.setIsSelected(true);
                }
            }
            weekBeenlist.add(weekBean);
        }
        weekSelectorAdapter.setOnItemClickListener(this);
        recyclerview.setAdapter(weekSelectorAdapter);

    }

    public void setSelectDay(String selectDay){
        this.selectDay = selectDay;
    }

    private void initListener() {
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismiss, including outside touches, so the listener may receive
                // null or the previous value.
                if(timeListener != null){
                    timeListener.getTime(selectDay);
                }
                BrightnessUtils.lightOn(context);
            }
        });
    }

    private void initViews(View rootView) {
        recyclerview = (PullableRecyclerView) rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLayoutManager);
    }

    public void show(View parent){
        showAtLocation(parent, Gravity.BOTTOM, 0,0);
        BrightnessUtils.lightOff(context);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    public  void  setWeekListener( WeekListener  timeListener){
            this.timeListener  =timeListener;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WeekBean bean = (WeekBean)adapter.getItem(position);
        boolean isSelect = bean.isSelected();
        // Clicking the day that is already selected returns without dismissing, so the popup stays
        // open.
        if(isSelect){
            return;
        }

        // Clears all flags first, so exactly one item is selected after the click.
        for(WeekBean weekBeanlist:weekBeenlist){
            weekBeanlist.setIsSelected(false);
        }

        // Reads from weekBeenlist by position; it is the same list the adapter was built on, so it
        // matches bean above.
        selectDay = weekBeenlist.get(position).getValue();
        weekBeenlist.get(position).setIsSelected(true);
        weekSelectorAdapter.notifyDataSetChanged();
        dismiss();
    }

    public interface WeekListener{
            public void getTime(String day);
    }

}
