/*
 * Binds a list of MessageBean notices to swipe rows in a RecyclerView, where each row's open or
 * closed state follows the bean's show-delete flag and tapping the swipe layout toggles the bean's
 * selection. Rows opened during binding are remembered in mOpenItems so closeAll can shut them
 * later. showDel sets the flag on every bean and rebinds; setData, upDatas and updateStatus swap
 * the whole list, and updateStatus also calls the listener when the new list is empty.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.R;
import com.beldaren.app.beans.MessageBean;
import com.beldaren.app.utils.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class MessageNoticAdapter extends RecyclerView.Adapter<MessageNoticAdapter.MessageHolder> {

	private Context mContext;
	private ArrayList<MessageBean> listDatas;
	/**
	 * Swipe layouts opened in onBindViewHolder; rows rebound as closed are removed again, so
	 * closeAll acts on the ones still listed.
	 */
	private  ArrayList<SwipeLayout> mOpenItems = new ArrayList<SwipeLayout>();
	private updateNoticeStatusListener listener;
	public interface updateNoticeStatusListener{
		public void updateList();
		public void updateStatus(String id,int status,int start,int end);
	}
	private int screenWidth ;
	private boolean isShowDel ;
	
	public MessageNoticAdapter(Context context,ArrayList<MessageBean> listData,int screenWidth) {
		mContext = context;
		this.listDatas = listData;
		this.screenWidth = screenWidth;
	}
	
	/**
	 * An ArrayList is kept as the same object, so later changes by the caller show here; any other
	 * list is copied; null keeps the current list but still refreshes.
	 */
	public void setData(List<MessageBean> datas){
		if (datas instanceof ArrayList) {
			this.listDatas = (ArrayList<MessageBean>) datas;
		} else if (datas != null) {
			this.listDatas = new ArrayList<MessageBean>(datas);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Clears the list in place, which also empties the caller's list when that list was passed in
	 * directly.
	 */
	public void clearData(){
		listDatas.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemCount() {
		return listDatas.size();
	}

	@Override
	public void onBindViewHolder(final MessageHolder holder, final int position) {
		holder.messageTV.setText(listDatas.get(position).getText());
		final MessageBean message = listDatas.get(position);
		// A true show-delete flag closes the row and a false one opens it; mOpenItems is updated
		// to match the state just applied to this recycled holder.
		if (message.isShowDel()) {
			holder.swipeLayout.setmState(SwipeLayout.State.CLOSE);
			holder.swipeLayout.close();
			mOpenItems.remove(holder.swipeLayout);
		} else {
			holder.swipeLayout.open();
			// The contains check keeps a recycled layout from being listed twice.
			if (!mOpenItems.contains(holder.swipeLayout)) {
				mOpenItems.add(holder.swipeLayout);
			}
		}
		if (message.isSelecet()) {
			holder.deleteIV.setSelected(true);
		} else {
			holder.deleteIV.setSelected(false);
		}
		
		// Only the swipe layout takes clicks while the flag is true; otherwise the content layout
		// does.
		if (message.isShowDel()) {
			holder.swipeLayout.setClickable(true);
			holder.contentLayout.setClickable(false);
		} else {
			holder.swipeLayout.setClickable(false);
			holder.contentLayout.setClickable(true);
		}
		
		
		holder.contentLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		holder.swipeLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Selection lives on the bean, not the view, and the full rebind makes
						// deleteIV's selected state follow it.
						message.setSelecet(!message.isSelecet());
						notifyDataSetChanged();
					}
				});
	}

	@Override
	public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		MessageHolder holder = new MessageHolder(View.inflate(mContext, R.layout.item_messagenotic, null));
		return holder;
	}

	/**
	 * 全部收起
	 */
	public void closeAll() {
		for (SwipeLayout layout : mOpenItems) {
			layout.close(true);
		}
	}
	
	/**
	 * 更新数据
	 * @param listData
	 */
	public void upDatas(ArrayList<MessageBean> listData){
		this.listDatas = listData;
		notifyDataSetChanged();
	}

	public void setUpdateNoticeStatusListener(updateNoticeStatusListener listener){
		this.listener = listener;
	}

	/**
	 * 更新状态
	 * @param messageBeen
	 */
	public void updateStatus(ArrayList<MessageBean> messageBeen){
		// The listener must be set before this is called with an empty list, since updateList is
		// called without a null check.
		this.listDatas = messageBeen;
		notifyDataSetChanged();
		if(listDatas.size()<1)
			listener.updateList();
	}

	public void showDel(boolean b) {
		// The same flag goes on every bean; the rebind then opens or closes each row as
		// onBindViewHolder decides.
		for (MessageBean list : listDatas) {
			list.setShowDel(b);
		}
		notifyDataSetChanged();
	}

	class MessageHolder extends RecyclerView.ViewHolder {
		SwipeLayout swipeLayout;
		TextView messageTV;
		TextView stateTV;
		ImageView deleteIV;
		LinearLayout contentLayout;

		public MessageHolder(View view) {
			super(view);
			swipeLayout = (SwipeLayout) view.findViewById(R.id.sl_message_notice);
			messageTV = (TextView) view.findViewById(R.id.tv_message_notice_content);
			stateTV = (TextView) view.findViewById(R.id.tv_message_notice_state);
			deleteIV = (ImageView) view.findViewById(R.id.iv_message_delete);
			contentLayout = (LinearLayout) view.findViewById(R.id.ll_message_notice_content);
		}
	}
}
