/*
 * Shows FieldInfo entries as single-line rows, each with its field name and a selection button
 * whose drawable and visibility follow the entry's isSelected flag. Clicking a row only reports
 * the entry and its index to the ResultSelectedListener given to the constructor. The adapter
 * never changes the selection itself. The caller must update the flags and then call setData or a
 * notify method before the change shows.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldaren.app.R;
import com.beldaren.app.beans.FieldInfo;

import java.util.List;

public class NewGoodAtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<FieldInfo> datas;
    private RecyclerView recyclerview;
    private ResultSelectedListener listener;

    public NewGoodAtAdapter(Context context, List<FieldInfo> list, RecyclerView view, ResultSelectedListener listener) {
        this.mContext = context;
        this.datas = list;
        this.recyclerview = view;
        this.listener = listener;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list by reference and redraws every row.
     */
    public void setData(List<FieldInfo> data) {
        this.datas = data;
        notifyDataSetChanged();
    }

    /**
     * Clears the list object shared with the caller, not a copy, and then redraws.
     */
    public void clearData() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every row uses Holder, since onCreateViewHolder builds nothing else.
        Holder mHolder = (Holder) holder;
        mHolder.text.setText(datas.get(position).getFieldName());

        // The listener captures this position, so it reports the entry at that index in datas when
        // clicked.
        mHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelected(datas.get(position), position);
            }
        });

        // An unselected row gets the unselected drawable and turns INVISIBLE rather than GONE, so
        // the button keeps its space and the text does not shift.
        if (datas.get(position).isSelected()) {
            mHolder.selectBtn.setBackground(mContext.getResources().getDrawable(R.drawable.btn_xuanze_zhifu));
            mHolder.selectBtn.setVisibility(View.VISIBLE);
        } else {
            mHolder.selectBtn.setBackground(mContext.getResources().getDrawable(R.drawable.btn_weixuanze_zhifu));
            mHolder.selectBtn.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holer = null;
        View v;
        // viewType is ignored; every row comes from the same layout, inflated with no parent.
        v = mInflater.inflate(R.layout.list_onetv_newitem, null);
        holer = new NewGoodAtAdapter.Holder(v);
        return holer;
    }

    /**
     * Returning the position gives each row its own view type, so a holder built for one position
     * is never reused for another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public class Holder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView text;
        Button selectBtn;

        public Holder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.list_onetv_item_layout);
            text = (TextView) view.findViewById(R.id.list_onetv_item_tv);
            selectBtn = (Button) view.findViewById(R.id.list_onetv_item_btn);
        }
    }


    public interface ResultSelectedListener {
        public void onSelected(FieldInfo fieldInfo, int index);
    }
}
