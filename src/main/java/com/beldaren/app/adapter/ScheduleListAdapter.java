/*
 * Fills a ListView with schedule order rows, reusing row views through a ViewHolder stored in each
 * view's tag. getView reads one ScheduleDetail and writes its title, status, number, deal time and
 * type. Number, time and type go through formatString, which uses a string resource as a format
 * pattern; the deal time is first turned from seconds into a "yyyy/MM/dd" date.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.app.R;
import com.beldaren.app.beans.ScheduleDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScheduleListAdapter extends BaseAdapter{
    private Context mContext;
    private List<ScheduleDetail> datas;
    private LayoutInflater inflater;

    public ScheduleListAdapter(Context context, List<ScheduleDetail> datas) {
        this.mContext = context;
        this.datas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder  = null;
        // A new view is inflated and its child lookups cached only the first time; a recycled view
        // brings its holder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_schedule_list,null);
            holder.ordertitle = (TextView) convertView.findViewById(R.id.ordertitle);
            holder.orderstatus = (TextView) convertView.findViewById(R.id.orderstatus);
            holder.ordernumber = (TextView) convertView.findViewById(R.id.ordernumber);
            holder.ordertime = (TextView) convertView.findViewById(R.id.ordertime);
            holder.ordertype = (TextView) convertView.findViewById(R.id.ordertype);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        ScheduleDetail detail = datas.get(position);
        // Each field is set in both branches, so a recycled row never keeps the previous row's
        // text when this entry's value is empty.
        if (!TextUtils.isEmpty(detail.getOrderTitle())) {
            holder.ordertitle.setText(detail.getOrderTitle());
        } else {
            holder.ordertitle.setText("");
        }

        if (!TextUtils.isEmpty(detail.getOrderStatus())) {
            holder.orderstatus.setText(detail.getOrderStatus());
        } else {
            holder.orderstatus.setText("");
        }

        if (!TextUtils.isEmpty(detail.getOrderNumber())) {
            holder.ordernumber.setText(formatString(R.string.label_many_schedule_order_number,detail.getOrderNumber()));
        } else {
            holder.ordernumber.setText("");
        }

        // The time has no empty check: every row shows a date, including a deal time of 0, which
        // is 1970/01/01 in UTC.
        holder.ordertime.setText(formatString(R.string.label_many_schedule_order_time,timeMillisToDate(detail.getDealTime())));

        if (!TextUtils.isEmpty(detail.getOrderType())) {
            holder.ordertype.setText(formatString(R.string.label_many_schedule_order_type,detail.getOrderType()));
        } else {
            holder.ordertype.setText("");
        }

        return convertView;
    }

    /**
     * Loads the resource text and substitutes str into its format specifier, so each label
     * resource passed here must hold a specifier that accepts a string.
     */
    private String formatString(int res,String str) {
        String title = mContext.getString(res);
        return String.format(title,str);
    }

    class ViewHolder{
        TextView ordertitle;
        TextView orderstatus;
        TextView ordernumber;
        TextView ordertime;
        TextView ordertype;
    }

    /**
     * Treats time as seconds since the epoch and scales it to milliseconds. Example: 86400 becomes
     * 86400000 ms, which is 1970/01/02 in UTC. The pattern is formatted in the device's default
     * time zone, so the date shown can differ by a day from UTC.
     */
    private String timeMillisToDate(long time) {
        long utctime = time*1000;
        Date mDate = new Date(utctime);
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        return df.format(mDate);
    }
}
