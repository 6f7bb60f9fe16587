/*
 * Lays out a calendar of DayInfo rows. Each row has a weekday and day-of-month header and three
 * slots for morning, afternoon and night schedules, and taps on a slot become navigation. Binding
 * reads each day's three ScheduleDetail lists and picks one of three looks per slot from the
 * list's size: hidden, a single order with type, time and status, or a summary marking several
 * orders. The click handlers repeat the same size test at tap time. They start
 * ScheduleListActivity for several orders, or one of two detail activities for a single order,
 * chosen by whether the user is its sponsor. Every row is forced to the height given to the
 * constructor.
 */
package com.beldaren.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.app.R;
import com.beldaren.app.activity.MyaftreatmentDetailActivity;
import com.beldaren.app.activity.MydwtreatmentDetailActivity;
import com.beldaren.app.activity.ScheduleListActivity;
import com.beldaren.app.beans.DayInfo;
import com.beldaren.app.beans.ScheduleDetail;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {

    private Context mContext;
    private List<DayInfo> datas;
    private LayoutInflater mInflater;
    /**
     * Pixel height applied to every row's ll_item on bind.
     */
    private int itemHeight;
    /**
     * Position of the last bound row whose day is flagged as the current day; it updates as rows
     * are bound while scrolling, not when the data changes.
     */
    private int currentWeekPosition = 0;
    /**
     * Scratch reference to the layout params of the row being bound; it carries nothing from one
     * bind to the next.
     */
    private ViewGroup.LayoutParams mParams;

    public ScheduleAdapter(Context mContext, List<DayInfo> datas, int itemHeight) {
        this.mContext = mContext;
        this.datas = datas;
        this.itemHeight = itemHeight;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, final int position) {
        final DayInfo info = datas.get(position);
        // The existing params object is edited and set back, so every row takes on itemHeight.
        mParams = holder.ll_item.getLayoutParams();
        mParams.height = itemHeight;
        holder.ll_item.setLayoutParams(mParams);
        // Both branches set every header color, so a recycled row that showed today does not keep
        // the white-on-badge look when bound to another day.
        if(info.isCurrentDay()){
            currentWeekPosition = position;
            holder.ll_item_detail.setBackgroundColor(Color.WHITE);
            holder.rl_date_title.setBackgroundColor(Color.WHITE);
            holder.ll_date_title.setBackground(mContext.getResources().getDrawable(R.drawable.img_schedule_currentday));
            holder.tv_week.setTextColor(Color.WHITE);
            holder.tv_date.setTextColor(Color.WHITE);
        }else{
            holder.ll_item_detail.setBackgroundColor(mContext.getResources().getColor(R.color.bg_schedule_info));
            holder.rl_date_title.setBackgroundColor(mContext.getResources().getColor(R.color.bg_schedule_title));
            holder.ll_date_title.setBackgroundColor(mContext.getResources().getColor(R.color.bg_schedule_title));
            holder.tv_week.setTextColor(mContext.getResources().getColor(R.color.bg_text_dark_gray));
            holder.tv_date.setTextColor(mContext.getResources().getColor(R.color.bg_text_light_gray));
        }
        holder.tv_week.setText(info.getWeeksOfDay());
        holder.tv_date.setText(info.getDayOfMonth());
        // This slot rule is repeated below for the afternoon and night slots. A null or empty list
        // hides the slot. More than one entry shows the white summary title with blue text and the
        // "many" labels. Exactly one entry shows that order's details.
        if(info.getScheduleAM() != null && info.getScheduleAM().size() > 0){
            holder.ll_am_info.setVisibility(View.VISIBLE);
            if(info.getScheduleAM().size() > 1){
                holder.tv_am_title.setBackground(mContext.getResources().getDrawable(R.drawable.bg_textview_white_top_corner));
                holder.tv_am_title.setTextColor(mContext.getResources().getColor(R.color.bg_text_main_blue));
                holder.tv_am_title.setText(mContext.getString(R.string.label_many_schedule_point));
                holder.tv_am_status.setText(mContext.getString(R.string.label_many_schedule));
            }else{
                holder.tv_am_title.setTextColor(mContext.getResources().getColor(R.color.white));
                // A single order whose status text equals the finished-order string gets the gray
                // title, and any other text, including a different wording, gets blue; a null
                // status throws here.
                if(info.getScheduleAM().get(0).getOrderStatus().equals(mContext.getResources().getString(R.string.order_already_finished_text))){
                    holder.tv_am_title.setBackground(mContext.getResources().getDrawable(R.drawable.bg_textview_gray_top_corner));
                }else{
                    holder.tv_am_title.setBackground(mContext.getResources().getDrawable(R.drawable.bg_textview_blue_top_corner));
                }
                // The title is the order type, two spaces, then the deal time formatted by
                // timeMillisToTime as HH:mm.
                holder.tv_am_title.setText(info.getScheduleAM().get(0).getOrderType() + "  " + timeMillisToTime(info.getScheduleAM().get(0).getDealTime()));
                holder.tv_am_status.setText(info.getScheduleAM().get(0).getOrderStatus());
            }
        }else{
            // INVISIBLE rather than GONE keeps the empty slot's space, so the three slots stay in
            // the same place in every row.
            holder.ll_am_info.setVisibility(View.INVISIBLE);
        }

        // The same three-way rule as the morning slot, applied to the afternoon list.
        if(info.getSchedulePM() != null && info.getSchedulePM().size() > 0){
            holder.ll_pm_info.setVisibility(View.VISIBLE);
            if(info.getSchedulePM().size() > 1){
                holder.tv_pm_title.setBackground(mContext.getResources().getDrawable(R.drawable.bg_textview_white_top_corner));
                holder.tv_pm_title.setTextColor(mContext.getResources().getColor(R.color.bg_text_main_blue));
                holder.tv_pm_title.setText(mContext.getString(R.string.label_many_schedule_point));
                holder.tv_pm_status.setText(mContext.getString(R.string.label_many_schedule));
            }else{
                holder.tv_pm_title.setTextColor(mContext.getResources().getColor(R.color.white));
                if(info.getSchedulePM().get(0).getOrderStatus().equals(mContext.getResources().getString(R.string.order_already_finished_text))){
                    holder.tv_pm_title.setBackground(mContext.getResources().getDrawable(R.drawable.bg_textview_gray_top_corner));
                }else{
                    holder.tv_pm_title.setBackground(mContext.getResources().getDrawable(R.drawable.bg_textview_blue_top_corner));
                }
                holder.tv_pm_title.setText(info.getSchedulePM().get(0).getOrderType() + "  " + timeMillisToTime(info.getSchedulePM().get(0).getDealTime()));
                holder.tv_pm_status.setText(info.getSchedulePM().get(0).getOrderStatus());
            }
        }else{
            holder.ll_pm_info.setVisibility(View.INVISIBLE);
        }

        // The same three-way rule, applied to the night list.
        if(info.getScheduleNIGHT() != null && info.getScheduleNIGHT().size() > 0){
            holder.ll_night_info.setVisibility(View.VISIBLE);
            if(info.getScheduleNIGHT().size() > 1){
                holder.tv_night_title.setBackground(mContext.getResources().getDrawable(R.drawable.bg_textview_white_top_corner));
                holder.tv_night_title.setTextColor(mContext.getResources().getColor(R.color.bg_text_main_blue));
                holder.tv_night_title.setText(mContext.getString(R.string.label_many_schedule_point));
                holder.tv_night_status.setText(mContext.getString(R.string.label_many_schedule));
            }else{
                holder.tv_night_title.setTextColor(mContext.getResources().getColor(R.color.white));
                if(info.getScheduleNIGHT().get(0).getOrderStatus().equals(mContext.getResources().getString(R.string.order_already_finished_text))){
                    holder.tv_night_title.setBackground(mContext.getResources().getDrawable(R.drawable.bg_textview_gray_top_corner));
                }else{
                    holder.tv_night_title.setBackground(mContext.getResources().getDrawable(R.drawable.bg_textview_blue_top_corner));
                }
                holder.tv_night_title.setText(info.getScheduleNIGHT().get(0).getOrderType() + "  " + timeMillisToTime(info.getScheduleNIGHT().get(0).getDealTime()));
                holder.tv_night_status.setText(info.getScheduleNIGHT().get(0).getOrderStatus());
            }
        }else{
            holder.ll_night_info.setVisibility(View.INVISIBLE);
        }

        // The handler captures this row's DayInfo and re-checks the list when tapped. Several
        // entries open ScheduleListActivity with the whole list. One entry opens the sponsor or
        // receiver detail screen, chosen by isSponsor. A null or empty list does nothing. The
        // afternoon and night handlers below follow the same steps.
        holder.ll_am_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(info.getScheduleAM() != null && info.getScheduleAM().size() > 0){
                    if(info.getScheduleAM().size() > 1){
                        intentManyScheduleActivity(info.getScheduleAM());
                    }else{
                        if(info.getScheduleAM().get(0).isSponsor()){
                            intentSponsorDetailActivity(info.getScheduleAM().get(0).getOrderId());
                        }else{
                            intentReceiverDetailActivity(info.getScheduleAM().get(0).getOrderId());
                        }
                    }
                }
            }
        });

        holder.ll_pm_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(info.getSchedulePM() != null && info.getSchedulePM().size() > 0){
                    if(info.getSchedulePM().size() > 1){
                        intentManyScheduleActivity(info.getSchedulePM());
                    }else{
                        if(info.getSchedulePM().get(0).isSponsor()){
                            intentSponsorDetailActivity(info.getSchedulePM().get(0).getOrderId());
                        }else{
                            intentReceiverDetailActivity(info.getSchedulePM().get(0).getOrderId());
                        }
                    }
                }
            }
        });

        holder.ll_night_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(info.getScheduleNIGHT() != null && info.getScheduleNIGHT().size() > 0){
                    if(info.getScheduleNIGHT().size() > 1){
                        intentManyScheduleActivity(info.getScheduleNIGHT());
                    }else{
                        if(info.getScheduleNIGHT().get(0).isSponsor()){
                            intentSponsorDetailActivity(info.getScheduleNIGHT().get(0).getOrderId());
                        }else{
                            intentReceiverDetailActivity(info.getScheduleNIGHT().get(0).getOrderId());
                        }
                    }
                }
            }
        });
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_schedule_day,null);
        ScheduleViewHolder holer = new ScheduleViewHolder(v);
        return holer ;
    }

    public class ScheduleViewHolder extends RecyclerView.ViewHolder{
        LinearLayout ll_item;
        LinearLayout ll_item_detail;
        RelativeLayout rl_date_title;
        LinearLayout ll_date_title;
        TextView tv_week;
        TextView tv_date;
        LinearLayout ll_am_info;
        TextView tv_am_title;
        TextView tv_am_status;
        LinearLayout ll_pm_info;
        TextView tv_pm_title;
        TextView tv_pm_status;
        LinearLayout ll_night_info;
        TextView tv_night_title;
        TextView tv_night_status;

        public ScheduleViewHolder(View view) {
            super(view);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            ll_item_detail = (LinearLayout) view.findViewById(R.id.ll_item_detail);
            rl_date_title = (RelativeLayout) view.findViewById(R.id.rl_date_title);
            ll_date_title = (LinearLayout) view.findViewById(R.id.ll_date_title);
            tv_week = (TextView) view.findViewById(R.id.tv_week);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            ll_am_info = (LinearLayout) view.findViewById(R.id.ll_am_info);
            tv_am_title = (TextView) view.findViewById(R.id.tv_am_title);
            tv_am_status = (TextView) view.findViewById(R.id.tv_am_status);
            ll_pm_info = (LinearLayout) view.findViewById(R.id.ll_pm_info);
            tv_pm_title = (TextView) view.findViewById(R.id.tv_pm_title);
            tv_pm_status = (TextView) view.findViewById(R.id.tv_pm_status);
            ll_night_info = (LinearLayout) view.findViewById(R.id.ll_night_info);
            tv_night_title = (TextView) view.findViewById(R.id.tv_night_title);
            tv_night_status = (TextView) view.findViewById(R.id.tv_night_status);
        }
    }

    /**
     * Opens the detail screen used for a single order where the user is not the sponsor.
     */
    private void intentReceiverDetailActivity(long id){
        Intent mIntent = new Intent(mContext,MydwtreatmentDetailActivity.class);
        // The long order id is narrowed to int for the "id" extra, so the detail screens receive
        // an int; ids outside the int range wrap to a different value.
        mIntent.putExtra("id",(int)id);
        mContext.startActivity(mIntent);
    }

    /**
     * Opens the detail screen used when the user is the order's sponsor, with the same int "id"
     * extra.
     */
    private void intentSponsorDetailActivity(long id){
        Intent mIntent = new Intent(mContext,MyaftreatmentDetailActivity.class);
        mIntent.putExtra("id",(int)id);
        mContext.startActivity(mIntent);
    }

    private void intentManyScheduleActivity(List<ScheduleDetail> scheduleList){
        Intent mIntent = new Intent(mContext,ScheduleListActivity.class);
        // The cast succeeds only if the list's runtime class implements Serializable, and every
        // ScheduleDetail in it must also be serializable for the intent to be delivered under the
        // key "scheduleList".
        mIntent.putExtra("scheduleList",(Serializable)scheduleList);
        mContext.startActivity(mIntent);
    }

    /**
     * 将时间戳转化为 时间格式 如：10:04
     */
    private String timeMillisToTime(long time){
        // The input is treated as seconds and scaled to milliseconds: 3600 becomes 3,600,000 ms,
        // which formats as 01:00 when the device time zone is UTC, since the formatter uses the
        // default time zone and a 24-hour clock.
        long utctime = time * 1000;
        Date mDate = new Date(utctime);
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        return df.format(mDate);
    }

}
