/*
 * Shows each DistrictInfo's name in a one-line row and reports the tapped district to the
 * ResultSelectedListener given to the constructor. The host supplies the list through the
 * constructor or setData. Each bind sets the row text and a click handler tied to that row's
 * position. The adapter works on the caller's list object itself rather than a copy.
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
import com.beldaren.app.beans.DistrictInfo;

import java.util.List;

public class RangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<DistrictInfo> datas;
    private RecyclerView recyclerview;
    private ResultSelectedListener listener;
    private LayoutInflater mInflater;

    public RangeAdapter(Context mContext, List<DistrictInfo> datas, RecyclerView recyclerview, ResultSelectedListener listener) {
        this.mContext = mContext;
        this.datas = datas;
        this.recyclerview = recyclerview;
        this.listener = listener;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps in the new list reference without copying it and then redraws every row; later edits
     * the caller makes to that list appear only after another notify.
     */
    public void setData(List<DistrictInfo> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Clears the held list in place, so the list object passed to the constructor or setData is
     * emptied for its owner as well.
     */
    public void clearData(){
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Holder mHolder = (Holder) holder;
        mHolder.text.setText(datas.get(position).getName());
        // The handler uses the position captured at bind time; if items shift without a rebind, a
        // tap reports whatever now sits at that index.
        mHolder.layout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                listener.onSelected(datas.get(position));
            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.list_onetv_item,null);
        RecyclerView.ViewHolder holer = new Holder(v);
        return holer ;
    }

    /**
     * Every position becomes its own view type, so RecyclerView hands a recycled holder back only
     * to the same position and creates a fresh holder for each other index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView text;

        public Holder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.list_onetv_item_layout);
            text = (TextView) view.findViewById(R.id.list_onetv_item_tv);
        }
    }

    public interface ResultSelectedListener {
        void onSelected(DistrictInfo district);
    }
}
