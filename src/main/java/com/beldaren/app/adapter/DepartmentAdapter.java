/*
 * A plain RecyclerView adapter that lists DiseaseInfo subject names in one-line rows. It reports
 * the item of a tapped row to a ResultSelectedListener. setData swaps the list reference and
 * clearData empties the current list in place, and both then trigger a full refresh.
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
import com.beldaren.app.beans.DiseaseInfo;

import java.util.List;

public class DepartmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DiseaseInfo> datas;
    private Context mContext;
    private LayoutInflater mInflater;
    private RecyclerView recyclerview;
    private ResultSelectedListener listener;

    public DepartmentAdapter(Context mContext, List<DiseaseInfo> datas, RecyclerView recyclerview,
                             ResultSelectedListener listener) {
        this.mContext = mContext;
        this.datas = datas;
        this.recyclerview = recyclerview;
        this.listener = listener;
        this.mInflater = LayoutInflater.from(mContext);
    }
    /**
     * The given list is kept by reference. Later changes the caller makes to it appear after the
     * next refresh.
     */
    public void setData(List<DiseaseInfo> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }
    /**
     * Clears the list object itself. A list handed in through the constructor or setData is
     * therefore emptied for its owner too.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Holder mHolder = (Holder) holder;
        mHolder.text.setText(datas.get(position).getSubjectName());
        mHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelected(datas.get(position));
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,final int viewType) {

        // Inflating with a null parent means the row root's XML layout params are not applied.
        View v = mInflater.inflate(R.layout.list_onetv_item, null);
        RecyclerView.ViewHolder holer = new Holder(v);

        return holer;
    }

    /**
     * Callback that receives the DiseaseInfo of the tapped row.
     */
    public interface ResultSelectedListener{
        public void onSelected(DiseaseInfo data);
    }
    public class Holder extends RecyclerView.ViewHolder {
        TextView text;
        RelativeLayout layout;
        public Holder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.list_onetv_item_layout);
            text = (TextView) view.findViewById(R.id.list_onetv_item_tv);
        }
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
