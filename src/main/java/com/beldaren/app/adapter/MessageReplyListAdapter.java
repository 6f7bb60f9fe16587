/*
 * Shows reply entries in a RecyclerView. Each entry is one HTML-styled line: the replier's name in
 * blue, then the escaped reply text. When the addressee differs from the replier, a localized
 * reply word and the addressee's name are inserted between them. The list is held by reference,
 * and setData and clearData each end with a full refresh. A tap on a row's layout goes to the
 * listener set through setPostOptionsListener, with the literal operation "click" and the bound
 * position, so the listener has to be set before rows can be tapped.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.beans.ReplyInfoBean;
import com.beldaren.app.utils.ImageOptionUtils;

import java.util.List;

public class MessageReplyListAdapter extends
		RecyclerView.Adapter<MessageReplyListAdapter.MessageReplyInfoViewHolder> {
	/**
	 * This is the caller's own list, not a copy, so clearData empties the caller's list too and
	 * getItemCount always reads its current size.
	 */
	private List<ReplyInfoBean> datas;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private Context mContext;


	public void setData(List<ReplyInfoBean> datas) {
		this.datas = datas;
		this.notifyDataSetChanged();


	}

	public void clearData() {
		this.datas.clear();
		notifyDataSetChanged();
	}

	public MessageReplyListAdapter(Context mContext, List<ReplyInfoBean> datas) {
		this.mContext = mContext;
		this.datas = datas;
		mInflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoader.getInstance();
		options = ImageOptionUtils.getBaseImageOptions();
	}

	@Override
	public int getItemCount() {
		return this.datas.size();
	}

	@Override
	public void onBindViewHolder(final MessageReplyInfoViewHolder holder, final int position) {
		// The first block builds the line from getReplyerName. When the name equals the addressee,
		// it shows only "name:" and the content; otherwise it shows name, reply word, "addressee:"
		// and the content. If either field is empty it falls back to the short form, and there a
		// null name passes through escape as the text "null".
		if (!TextUtils.isEmpty(datas.get(position).getReplyerName()) && !TextUtils.isEmpty(datas.get(position).getReplyerTo())){
			if (datas.get(position).getReplyerName().equals(datas.get(position).getReplyerTo()))
				holder.tv_replyer.setText(Html.fromHtml("<font color='#448AFF'>" + escape(datas.get(position).getReplyerName()) + ":</font>" + escape(datas.get(position).getReplyContent())));
			else holder.tv_replyer.setText(Html.fromHtml("<font color='#448AFF'>" + escape(datas.get(position).getReplyerName()) + "</font>" + mContext.getResources().getString(R.string.reply_text) 
			+ "<font color='#448AFF'>" + escape(datas.get(position).getReplyerTo()) + ":</font>" + escape(datas.get(position).getReplyContent())));
		} else holder.tv_replyer.setText(Html.fromHtml("<font color='#448AFF'>" + escape(datas.get(position).getReplyerName()) + ":</font>" + escape(datas.get(position).getReplyContent())));
		
		// The second block makes the same choice using getReplyer. Whenever getReplyer is
		// non-empty, its setText replaces the line set above, so the getReplyerName line only
		// remains when getReplyer is empty.
		if (!TextUtils.isEmpty(datas.get(position).getReplyer()) && !TextUtils.isEmpty(datas.get(position).getReplyerTo())){
			if (datas.get(position).getReplyer().equals(datas.get(position).getReplyerTo()))
				holder.tv_replyer.setText(Html.fromHtml("<font color='#448AFF'>" + escape(datas.get(position).getReplyer()) + ":</font>" + escape(datas.get(position).getReplyContent())));
			else holder.tv_replyer.setText(Html.fromHtml("<font color='#448AFF'>" + escape(datas.get(position).getReplyer()) + "</font>" + mContext.getResources().getString(R.string.reply_text) 
			+ "<font color='#448AFF'>" + escape(datas.get(position).getReplyerTo()) + ":</font>" + escape(datas.get(position).getReplyContent())));
		} else if(!TextUtils.isEmpty(datas.get(position).getReplyer())){
			holder.tv_replyer.setText(Html.fromHtml("<font color='#448AFF'>" + escape(datas.get(position).getReplyer()) + ":</font>" + escape(datas.get(position).getReplyContent())));
		}
		
		
		// position is captured as final at bind time, so the listener receives the position the
		// row had when it was last bound.
		holder.layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	optionsListener.PostOptions(holder.layout_content, "click" ,position);
            }
		});

	}

	@Override
	public MessageReplyInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The row is inflated without a parent, so the RecyclerView does not supply layout params
		// to the root view.
		View v = mInflater
				.inflate(R.layout.item_message_reply, null);
		MessageReplyInfoViewHolder holer = new MessageReplyInfoViewHolder(v);
		return holer;
	}

	class MessageReplyInfoViewHolder extends RecyclerView.ViewHolder {
		LinearLayout layout_content;
		TextView tv_content, tv_to, tv_replyto, tv_replyer;

		public MessageReplyInfoViewHolder(View view) {
			super(view);
			this.layout_content = (LinearLayout) view
					.findViewById(R.id.message_reply_layout_content);
			this.tv_content = (TextView) view
					.findViewById(R.id.message_reply_tv_content);
			this.tv_replyer = (TextView) view
					.findViewById(R.id.message_reply_tv_replyer);
			this.tv_to = (TextView) view
					.findViewById(R.id.message_reply_tv_to);
			this.tv_replyto = (TextView) view
					.findViewById(R.id.message_reply_tv_replyerto);
		}
	}

    /**
     * Receives the tapped layout, the operation name and the row position, in that order.
     */
    public interface PostOptionsListener {
        void PostOptions(View layout, String operation, int position);
    }

    private PostOptionsListener optionsListener;
    public void setPostOptionsListener(PostOptionsListener listener){
        this.optionsListener = listener;
    }

	/**
	 * Every name and reply text passes through here before being concatenated into the
	 * Html.fromHtml markup, so characters such as < and & render as literal text rather than tags.
	 * String.valueOf turns a null argument into "null" before encoding.
	 */
	private static String escape(String text) {
		return TextUtils.htmlEncode(String.valueOf(text));
	}
}
