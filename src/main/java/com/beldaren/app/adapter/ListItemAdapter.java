/*
 * Shows hospital names as one-text rows and hands the tapped HospitalInfo to the
 * ResultSelectedListener supplied by the caller. The adapter keeps the caller's list by reference.
 * setData swaps that reference, and clearData empties the current list in place, which also
 * empties the caller's list object. Each bind installs a new click listener that reads the data
 * list at tap time.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.app.R;
import com.beldaren.app.beans.HospitalInfo;

import java.util.List;

public class ListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<HospitalInfo> datas;
    private RecyclerView recyclerview;
    private Context mContext;
    private LayoutInflater mInflater;
    private ResultSelectedListener listener;


    public ListItemAdapter(Context context, List<HospitalInfo> list, RecyclerView recyclerview, ResultSelectedListener listener) {
        mContext = context;
        this.datas = list;
        this.recyclerview = recyclerview;
        this.listener = listener;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setData(List<HospitalInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * clear() changes the list that was passed in, and an unmodifiable list throws
     * UnsupportedOperationException here.
     */
    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {

        // A null list throws here, so the constructor and setData need a non-null list.
        return datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns Holder.
        Holder mHolder = (Holder) holder;
        mHolder.text.setText(datas.get(position).getName());
        // The listener keeps the position it was bound with and fetches that index from datas when
        // tapped.
        mHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelected(datas.get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the root's XML layout_width and layout_height are not applied, and
        // RecyclerView gives the row default layout params.
        View v = mInflater.inflate(R.layout.list_onetv_item, null);
        RecyclerView.ViewHolder holer = new Holder(v);
        return holer;
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. A holder is then reused only
        // at the same position, and onCreateViewHolder runs once per position.
        return position;
    }


    /**
     * Caches the row container that takes clicks and the text view that shows the name.
     */
    public class Holder extends RecyclerView.ViewHolder {

        RelativeLayout layout;
        TextView text;

        public Holder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.list_onetv_item_layout);
            text = (TextView) view.findViewById(R.id.list_onetv_item_tv);
        }
    }

    /**
     * Receives the HospitalInfo of the row the user tapped.
     */
    public interface ResultSelectedListener {
        void onSelected(HospitalInfo info);
    }

}
