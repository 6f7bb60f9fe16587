/*
 * Renders ReplyInfoBean replies as rows with the replier's avatar, a "replier to target" header,
 * the time of day and the reply text, and forwards taps on a row to a PostOptionsListener. The
 * host supplies data through the constructor or setData. It must register the listener with
 * setPostOptionsListener before any row is tapped, because the click handler calls it without a
 * check. Avatars load through the shared Universal Image Loader instance with the base options
 * from ImageOptionUtils.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.beldaren.app.beans.ReplyInfoBean;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.view.CircleImageView;

import java.util.List;

public class ReplyListAdapter extends RecyclerView.Adapter<ReplyListAdapter.ReplyInfoViewHolder> {

    private Context mContext;
    private List<ReplyInfoBean> datas;
    private LayoutInflater mInflater;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private PostOptionsListener optionsListener;

    public ReplyListAdapter(Context mContext, List<ReplyInfoBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
        mInflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
    }

    /**
     * Keeps the given list reference rather than a copy and redraws all rows.
     */
    public void setData(List<ReplyInfoBean> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place, which also empties the caller's list object.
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
    public void onBindViewHolder(final ReplyInfoViewHolder holder, final int position) {
        // Each tap reports the row layout, the position captured at bind time and the fixed type
        // "detail" to the registered listener.
        holder.message_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsListener.PostOptions(holder.message_layout,position,"detail");
            }
        });
        holder.user_icon.setBorderWidth(3);
        holder.user_icon.setBorderColor(Color.WHITE);
        // A null or empty avatar URL falls back to the bundled default image; setting it
        // explicitly also replaces any picture left behind in a recycled holder.
        if(datas.get(position).getReplyerImg()!= null && !TextUtils.isEmpty(datas.get(position).getReplyerImg())){
            imageLoader.displayImage(datas.get(position).getReplyerImg(),holder.user_icon,options);
        }else{
            holder.user_icon.setImageResource(R.drawable.img_default_avatar_user);
        }
        // The header has three cases. If both names are present and equal, only the replier is
        // shown. If both are present and differ, the two middle labels appear and read "replier to
        // target". If either name is empty, only the replier is shown. Visibility is set in every
        // branch, so a recycled row never keeps labels from an earlier reply.
        if(!TextUtils.isEmpty(datas.get(position).getReplyerName()) && !TextUtils.isEmpty(datas.get(position).getReplyerTo())){
            if(datas.get(position).getReplyerName().equals(datas.get(position).getReplyerTo())){
                holder.tv_replyer.setText(datas.get(position).getReplyerName());
                holder.tv_to.setVisibility(View.GONE);
                holder.tv_replyto.setVisibility(View.GONE);
                holder.tv_message.setText(datas.get(position).getReplyContent());
            }else{
                holder.tv_replyer.setText(datas.get(position).getReplyerName());
                holder.tv_to.setVisibility(View.VISIBLE);
                holder.tv_replyto.setVisibility(View.VISIBLE);
                holder.tv_replyto.setText(datas.get(position).getReplyerTo());
                holder.tv_message.setText(datas.get(position).getReplyContent());
            }
        }else{
            holder.tv_replyer.setText(datas.get(position).getReplyerName());
            holder.tv_to.setVisibility(View.GONE);
            holder.tv_replyto.setVisibility(View.GONE);
            holder.tv_message.setText(datas.get(position).getReplyContent());
        }
        // Only characters 11 to 15 of the reply time are shown, which for a string laid out as
        // yyyy-MM-dd HH:mm:ss is the HH:mm part; a null time or one shorter than 16 characters
        // throws while binding.
        holder.tv_time.setText(datas.get(position).getReplyTime().substring(11,16));
        holder.tv_message.setText(datas.get(position).getReplyContent());
    }

    @Override
    public ReplyInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_replyinfo,null);
        ReplyInfoViewHolder holer = new ReplyInfoViewHolder(v);
        return holer ;
    }

    /**
     * Looks up the seven child views once per holder so that binding only has to set their
     * content.
     */
    class ReplyInfoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout message_layout;
        CircleImageView user_icon;
        TextView tv_replyer;
        TextView tv_to;
        TextView tv_replyto;
        TextView tv_time;
        TextView tv_message;
        public ReplyInfoViewHolder(View view) {
            super(view);
            message_layout = (LinearLayout) view.findViewById(R.id.reply_layout);
            user_icon = (CircleImageView) view.findViewById(R.id.reply_user_iv_icon);
            tv_replyer = (TextView) view.findViewById(R.id.reply_tv_replyer);
            tv_to = (TextView) view.findViewById(R.id.reply_tv_to);
            tv_replyto = (TextView) view.findViewById(R.id.reply_tv_replyerto);
            tv_time = (TextView) view.findViewById(R.id.reply_tv_time);
            tv_message = (TextView) view.findViewById(R.id.reply_tv_content);
        }
    }

    public void  setPostOptionsListener(PostOptionsListener optionsListener){
        this.optionsListener = optionsListener;
    }
    /**
     * Callback for row actions: position is the adapter index, and this adapter always passes
     * "detail" as the type.
     */
    public interface PostOptionsListener {
        void PostOptions(View view,int position,String type);
    }
}
