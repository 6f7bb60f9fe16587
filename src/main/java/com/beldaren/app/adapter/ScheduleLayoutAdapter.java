/*
 * Shows a list of schedule days, and each row holds its own vertical nested RecyclerView whose
 * entries come from that day's getInfos() through a new ScheduleAdapter. The backing LinkedList is
 * stored as given, so addData and the caller change the same list. itemHeight is handed to each
 * ScheduleAdapter when a row is bound, so setItemHeight must run before rows bind; rows already on
 * screen keep the old height until they are bound again.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldaren.app.R;
import com.beldaren.app.beans.ScheduleDayInfo;

import java.util.LinkedList;
import java.util.List;

public class ScheduleLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private LinkedList<ScheduleDayInfo> datas;
    private LayoutInflater inflater;
    /**
     * Stays 0 until setItemHeight is called; it is read only inside onBindViewHolder.
     */
    private int itemHeight;


    public ScheduleLayoutAdapter(Context mContext,LinkedList<ScheduleDayInfo> datas) {
        this.mContext = mContext;
        this.datas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Inserts, then notifies the insert and asks every later row to rebind, since their positions
     * moved. Example: with 3 items, inserting at 1 gives size 4, and because 1 is not the last
     * index the range changed is (2, 2), covering positions 2 and 3.
     */
    public void addData(int position,ScheduleDayInfo info) {
        datas.add(position,info);
        notifyItemInserted(position);
        if (position != datas.size()-1) {
            notifyItemRangeChanged(position + 1, datas.size() - position - 1);
        }
    }

    public ScheduleDayInfo getData(int position){
        return datas.get(position);
    }

    public List<ScheduleDayInfo> getDatas(){
        return datas;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    /**
     * Returns the index of the first day flagged as the current week; with no such day, or an
     * empty list, it returns 1, not 0.
     */
    public int getCurrentWeekPosition(){
        int position = 1;
        for (int i=0;i<datas.size();i++){
            if (datas.get(i).isCurrentWeek()) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScheduleDayInfo info = datas.get(position);
        LayoutViewHolder mHolder = (LayoutViewHolder)holder;
        // A new layout manager and ScheduleAdapter are made on every bind, so the nested list
        // keeps no state across rebinds.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mHolder.layoutlist.setLayoutManager(manager);
        ScheduleAdapter adapter = new ScheduleAdapter(mContext,info.getInfos(),itemHeight);
        mHolder.layoutlist.setAdapter(adapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_schedule_layout,null);
        LayoutViewHolder holder = new LayoutViewHolder(view);
        return holder;
    }

    public class LayoutViewHolder extends RecyclerView.ViewHolder{

        private RecyclerView layoutlist;

        public LayoutViewHolder(View view) {
            super(view);
            layoutlist = (RecyclerView) view.findViewById(R.id.layoutlist);
        }
    }
}
