/*
 * Shows live chat messages in a RecyclerView, with each row showing the sender name and message
 * text on one line. The sender name is tinted blue through HTML formatting. The adapter holds the
 * caller's list by reference: setData swaps in a new list and clearData empties the held list, and
 * both refresh the whole view.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.beans.MessageInfoBean;
import com.beldaren.app.utils.ImageOptionUtils;

import java.util.List;

/**
 * 直播3消息列表
 */

public class MessageList3Adapter extends RecyclerView.Adapter<MessageList3Adapter.MessageInfoViewHolder> {

    /**
     * Held by reference, not copied, so the caller and the adapter see the same list.
     */
    private List<MessageInfoBean> datas;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private LayoutInflater mInflater;
    private PostOptionsListener optionsListener;
    private Context mContext;

    public MessageList3Adapter(Context context, List<MessageInfoBean> list) {
        this.mContext = context;
        this.datas = list;
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
    }

    /**
     * Replaces the held list and redraws every row.
     */
    public void setData(List<MessageInfoBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place, so the caller's list object is emptied too.
     */
    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count is read straight from the held list, so it follows any change to that list
        // after the next refresh.
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final MessageInfoViewHolder holder, final int position) {
        // user-supplied text is escaped so it cannot inject markup
        String userName = TextUtils.htmlEncode(String.valueOf(datas.get(position).getMsgUserName()));
        String content = TextUtils.htmlEncode(String.valueOf(datas.get(position).getMsgContent()));
        // The whole line is written into tv_username. For user "user" and content "hi", the HTML
        // is <font color='#448AFF'>user:</font>hi, so the name and colon show in blue.
        holder.tv_username.setText(Html.fromHtml("<font color='#448AFF'>" + userName + ":</font>" + content));
    }

    @Override
    public MessageInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item3_messageinfo, null);
        MessageInfoViewHolder holer = new MessageInfoViewHolder(v);
        return holer;
    }

    /**
     * Looks up the two TextViews once when a row view is created, so binding does not search the
     * view tree.
     */
    class MessageInfoViewHolder extends RecyclerView.ViewHolder {
        TextView tv_username, tv_content;

        public MessageInfoViewHolder(View view) {
            super(view);
            tv_username = (TextView) view.findViewById(R.id.message3_tv_username);
            tv_content = (TextView) view.findViewById(R.id.message3_tv_content);
        }
    }

    public void setPostOptionsListener(PostOptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    /**
     * Callback signature carrying the tapped view, its row position and a string value.
     */
    public interface PostOptionsListener {
        void PostOptions(View view, int position, String value);
    }
}
