/*
 * Binds a list of MessageInfoBean items into rows showing the sender's avatar, name, time of day
 * and message text. Each row also holds a nested vertical RecyclerView of its replies, backed by a
 * MessageReplyListAdapter. A tap on the row or on any of its replies goes to the registered
 * PostOptionsListener as a "detail" option carrying the message's position. For that reason
 * setPostOptionsListener must be called before rows can be tapped.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.beans.MessageInfoBean;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.view.CircleImageView;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageInfoViewHolder> {

	private LayoutInflater mInflater;
	/**
	 * The list is held by reference. setData swaps it out, and clearData empties it in place, so
	 * the caller's own list is emptied too.
	 */
	private List<MessageInfoBean> datas;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private Context mContext;
	private PostOptionsListener optionsListener;

	public MessageListAdapter(Context mContext, List<MessageInfoBean> datas) {
		this.mContext = mContext;
		this.datas = datas;
		mInflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoader.getInstance();
		options = ImageOptionUtils.getBaseImageOptions(); // 创建图片显示选项的配置
	}

	public void setData(List<MessageInfoBean> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	public void clearData() {
		datas.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	@Override
	public void onBindViewHolder(final MessageInfoViewHolder holder, final int position) {
		// The click listener captures the position given at bind time. It is replaced on every
		// bind, so it follows whatever the row shows now.
		holder.message_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optionsListener.PostOptions(holder.message_layout, position, "detail");
			}
		});
		holder.user_icon.setBorderWidth(3);
		holder.user_icon.setBorderColor(Color.WHITE);
		// A null or empty URL falls back to the bundled default avatar. Setting it explicitly also
		// clears any image left behind by a recycled holder.
		if (datas.get(position).getMsgUserImg() != null && !TextUtils.isEmpty(datas.get(position).getMsgUserImg()))
			imageLoader.displayImage(datas.get(position).getMsgUserImg(), holder.user_icon, options);
		else
			holder.user_icon.setImageResource(R.drawable.img_default_avatar_user);
		holder.tv_username.setText(datas.get(position).getMsgUserName());
		// Characters 11 to 15 are kept, so the time string needs at least 16 characters. With a
		// timestamp laid out as yyyy-MM-dd HH:mm:ss this yields HH:mm.
		holder.tv_time.setText(datas.get(position).getMsgTime().substring(11, 16));
		holder.tv_message.setText(datas.get(position).getMsgContent());
		// A new reply adapter and layout manager are built on every bind. This way the nested list
		// always shows the reply list of the message at this position.
		MessageReplyListAdapter adapter = new MessageReplyListAdapter(mContext, datas.get(position).getReplyList());
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		holder.rv_replys.setLayoutManager(mLayoutManager);
		holder.rv_replys.setAdapter(adapter);
		adapter.setPostOptionsListener(new MessageReplyListAdapter.PostOptionsListener() {
			@Override
			public void PostOptions(View view, String optionType, int replyPosition) {
				// The message's own position is reported, not the tapped reply's index in the
				// reply list. The message layout is passed as the
				// view.
				optionsListener.PostOptions(holder.message_layout, position, "detail");
			}
		});
	}

	@Override
	public MessageInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = mInflater.inflate(R.layout.item_messageinfo, null);
		MessageInfoViewHolder holer = new MessageInfoViewHolder(v);
		return holer;

	}

	/**
	 * Must be set before any row or reply tap, because both click handlers call this listener
	 * without a null check.
	 */
	public void setPostOptionsListener(PostOptionsListener optionsListener) {
		this.optionsListener = optionsListener;
	}
	
	
	/**
	 * The only option type this adapter sends is "detail", and the view passed is always the
	 * tapped message's layout.
	 */
	public interface PostOptionsListener {
		public void PostOptions(View view, int position, String optionType);
	}

	/**
	 * Looks up the row's child views once, so binding can reuse them.
	 */
	class MessageInfoViewHolder extends RecyclerView.ViewHolder {
		LinearLayout message_layout;
		CircleImageView user_icon;
		TextView tv_username, tv_time, tv_message;
		RecyclerView rv_replys;

		public MessageInfoViewHolder(View view) {
			super(view);
			message_layout = (LinearLayout) view.findViewById(R.id.message_layout);
			user_icon = (CircleImageView) view.findViewById(R.id.message_user_iv_icon);
			tv_username = (TextView) view.findViewById(R.id.message_tv_username);
			tv_time = (TextView) view.findViewById(R.id.message_tv_time);
			tv_message = (TextView) view.findViewById(R.id.message_tv_content);
			rv_replys = (RecyclerView) view.findViewById(R.id.message_reply_recyclerview);
		}

	}
}
