/*
 * Binds collected VideoListBean items to RecyclerView rows, showing name, text, cover image and
 * praise, comment and preview counts capped at "99+". A tap on the video area opens
 * VideoDetail1Activity with the video id. Praise and comment taps go to the PostOptionsListener
 * with the view, position and option string. Every value is read from listDatas by position, both
 * when binding and when a tap happens.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.activity.VideoDetail1Activity;
import com.beldaren.app.beans.VideoListBean;
import com.beldaren.app.utils.ImageOptionUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectVideoAdapter extends RecyclerView.Adapter<CollectVideoAdapter.CollectVideoHolder> {
    private ArrayList<VideoListBean> listDatas;
    private Context mContext;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private PostOptionsListener  optionsListener;

    /**
     * The option string is "praise", "undoPraise" or "comment".
     */
    public interface PostOptionsListener{
        public void PostOptions(View v, int position,String option);
    }

    /**
     * Keeps the list passed in until setData replaces it with a copy.
     */
    public CollectVideoAdapter(ArrayList<VideoListBean> listDatas, Context mContext) {
        super();
        this.listDatas = listDatas;
        this.mContext = mContext;
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
    }

    /**
     * Unlike the constructor, this copies the list into a new ArrayList. A null argument keeps the
     * current data but still triggers a redraw.
     */
    public void setData(List<VideoListBean> list) {
        if (list != null) {
            listDatas = new ArrayList<VideoListBean>(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears whichever list is held. Before any setData, that is the caller's own list.
     */
    public void clearData() {
        listDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    @Override
    public void onBindViewHolder(CollectVideoHolder holder, final int position) {
        final CollectVideoHolder collectVideoHolder = holder;
        collectVideoHolder.nameTextView.setText(listDatas.get(position).getVideoName());
        collectVideoHolder.contentTextView.setText(listDatas.get(position).getVideoText());
        collectVideoHolder.videoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item is looked up when the tap happens, so the intent carries the id of
                // whatever item sits at the captured position at that moment.
                Intent intent = new Intent(mContext,VideoDetail1Activity.class);
                intent.putExtra("videoId", listDatas.get(position).getVideoID());
                mContext.startActivity(intent);
            }
        });
        // An empty URL cancels any pending load for the recycled view and clears the image, so a
        // stale cover cannot appear.
        if (!TextUtils.isEmpty(listDatas.get(position).getVideoImageUrl())) {
            imageLoader.displayImage(listDatas.get(position).getVideoImageUrl(),
                    collectVideoHolder.videoImageView, options);
        } else {
            imageLoader.cancelDisplayTask(collectVideoHolder.videoImageView);
            collectVideoHolder.videoImageView.setImageDrawable(null);
        }

        // Each count is capped the same way: 100 shows "99+" and 42 shows "42".
        if (listDatas.get(position).getPraiseCount()>99) {
            collectVideoHolder.praiseCountTV.setText("99+");
        }else{
            collectVideoHolder.praiseCountTV.setText(""+listDatas.get(position).getPraiseCount());
        }
        if (listDatas.get(position).getCommentCount()>99) {
            collectVideoHolder.commentCountTV.setText("99+");
        }else{
            collectVideoHolder.commentCountTV.setText(""+listDatas.get(position).getCommentCount());
        }
        // The preview count is the value shown in reviewCountTV.
        if (listDatas.get(position).getPreviewCount()>99) {
            collectVideoHolder.reviewCountTV.setText("99+");
        }else{
            collectVideoHolder.reviewCountTV.setText(""+listDatas.get(position).getPreviewCount());
        }

        // Both branches set the icon, because a recycled holder would otherwise keep another
        // item's praise state.
        if (listDatas.get(position).isIsPraise()) {
            collectVideoHolder.praiseIV.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.img_dianzan_select01));
        }else{
            collectVideoHolder.praiseIV.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.img_dianzan_normal01));
        }

        collectVideoHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The praise state is read when the tap happens and decides between "undoPraise"
                // and "praise".
                if (listDatas.get(position).isIsPraise()) {
                    optionsListener.PostOptions(collectVideoHolder.praiseLayout,position,"undoPraise");
                }else{
                    optionsListener.PostOptions(collectVideoHolder.praiseLayout,position,"praise");
                }
            }
        });

        collectVideoHolder.commentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The comment tap carries no state, so it always sends "comment".
                optionsListener.PostOptions(collectVideoHolder.commentLayout,position,"comment");

            }
        });

    }

    @Override
    public CollectVideoHolder onCreateViewHolder(ViewGroup viewGroup, int arg1) {
        // Inflates the row through View.inflate with no parent and caches its children in a new
        // holder.
        CollectVideoHolder holder = new CollectVideoHolder(View.inflate(mContext,
                R.layout.item_clinicallearningfuction1_list, null));
        return holder;
    }

    class CollectVideoHolder extends RecyclerView.ViewHolder {
        TextView nameTextView, contentTextView, praiseCountTV, commentCountTV, reviewCountTV;
        LinearLayout praiseLayout, commentLayout;
        ImageView videoImageView, praiseIV, commentIV;
        RelativeLayout videoLayout;

        /**
         * Child views are looked up once here, so binding only sets values and listeners.
         */
        public CollectVideoHolder(View view) {
            super(view);
            videoLayout = (RelativeLayout) view.findViewById(R.id.rl_clinicallearningfuction1_list_video);
            videoImageView = (ImageView) view.findViewById(R.id.iv_clinicallearningfuction1_list_video);
            nameTextView = (TextView) view.findViewById(R.id.tv_clinicallearningfuction1_list_name);
            contentTextView = (TextView) view.findViewById(R.id.tv_clinicallearningfuction1_list_content);

            praiseCountTV = (TextView) view.findViewById(R.id.clinicallearningfuction1_list_tv_praisecount);
            commentCountTV = (TextView) view.findViewById(R.id.clinicallearningfuction1_list_tv_commentcount);
            reviewCountTV = (TextView) view.findViewById(R.id.clinicallearningfuction1_list_tv_previewcount);
            praiseLayout = (LinearLayout) view.findViewById(R.id.clinicallearningfuction1_layout_praisecount);
            commentLayout = (LinearLayout) view.findViewById(R.id.clinicallearningfuction1_layout_commentcount);
            praiseIV = (ImageView) view.findViewById(R.id.clinicallearningfuction1_iv_praisecount);
            commentIV = (ImageView) view.findViewById(R.id.clinicallearningfuction1_iv_commentcount);
        }
    }

    /**
     * Must be set before a praise or comment tap, because both handlers call the listener
     * directly.
     */
    public void setPostOptionsListener(PostOptionsListener listener){
        this.optionsListener = listener;
    }
}
