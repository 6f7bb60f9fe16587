/*
 * Shows a list of DiseaseInfo names, one TextView per row. A tap anywhere on a row passes that
 * row's DiseaseInfo to the ResultSelectedListener given at construction. setData replaces the
 * list, clearData empties the current list in place, and both refresh every row.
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

public class BegoodatAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	private Context mContext;
	private List<DiseaseInfo> datas;
	private LayoutInflater mInflater;
	private RecyclerView recyclerview;
	private ResultSelectedListener listener;
	
	public BegoodatAdapter(Context mContext,List<DiseaseInfo> datas,RecyclerView recyclerview,ResultSelectedListener listener){
		super();
		this.mContext=mContext;
		this.datas=datas;
		this.recyclerview=recyclerview;
		this.listener=listener;
		this.mInflater=LayoutInflater.from(mContext);
	}
	 public void setData(List<DiseaseInfo> datas){
	    	this.datas=datas;
	    	this.notifyDataSetChanged();
	    }
		/**
		 * This empties the list passed in or set earlier, not a copy of it.
		 */
		public void clearData(){
			this.datas.clear();
			this.notifyDataSetChanged();
		}
	@Override
	public int getItemCount() {
		
		return datas.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		Holder mHolder=(Holder)holder;
		mHolder.text.setText(datas.get(position).getName());
		// The whole row layout takes the click, and the listener receives the item object rather
		// than its position.
		mHolder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onSelected(datas.get(position));
				
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		final View v=mInflater.inflate(R.layout.list_onetv_item, null);
		final RecyclerView.ViewHolder holer=new Holder(v);
		
		return holer;
	}

	@Override
	public int getItemViewType(int position) {
		
		// Each position is its own view type, so holders are reused only for the same position.
		return position;
	}
	/**
	 * The selection callback that receives the tapped DiseaseInfo.
	 */
	public interface ResultSelectedListener{
    	public void onSelected(DiseaseInfo info);
    }
public class Holder extends RecyclerView.ViewHolder{
	RelativeLayout layout;
	TextView text;
	
		public Holder(View view) {
		super(view);
		layout=(RelativeLayout)view.findViewById(R.id.list_onetv_item_layout);
		text=(TextView)view.findViewById(R.id.list_onetv_item_tv);
		
	}
	
}
	
}
