/*
 * Binds a list of VideoAllDataBean entries to a RecyclerView. Each entry's own view type selects
 * its row, and type 2 is the type that gets a holder and data here. For a type-2 row,
 * onBindViewHolder fills in the name, an optional category prefix, the summary, the thumbnail and
 * capped counts from the entry's VideoListBean, then wires three tap areas. A tap on the video
 * area opens the detail screen and then reports "detail" to the PostOptionsListener. Taps on the
 * praise and comment areas report "praise", "undoPraise" or "comment" to that listener, and the
 * adapter itself changes no data when this happens.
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
import com.beldaren.app.beans.VideoAllDataBean;
import com.beldaren.app.interfaces.OnRefreshLayoutCanScroll;
import com.beldaren.app.utils.ImageOptionUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 描 述:视频系列列表adapter
 */

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to start the detail activity and to look up the praise drawables.
     */
    private Context mContext;
    /**
     * Held by reference, not copied. setData and upDatas swap the reference, while clearData
     * empties this same object, so the caller's list is emptied as well.
     */
    private List<VideoAllDataBean> listdatas;
    /**
     * Screen kind set by the caller. 201 shows the category label, while 202 and 203 hide it. Any
     * other value leaves the label in whatever state the layout or a recycled row last gave it.
     */
    private int videoType = 0;
    /**
     * Built once in the constructor and passed to every thumbnail load.
     */
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    /**
     * Keeps the caller's list object as it is and fetches the shared ImageLoader instance and the
     * base image options once for all rows.
     */
    public VideoListAdapter(Context context, List<VideoAllDataBean> list, int videoType, int screenWidth) {
        mContext = context;
        listdatas = list;
        this.videoType = videoType;
        imageLoader = ImageLoader.getInstance();
        this.options = ImageOptionUtils.getBaseImageOptions();
    }

    private OnRefreshLayoutCanScroll mOnRefreshLayoutCanScroll;

    public void setOnRefreshLayoutCanScroll(OnRefreshLayoutCanScroll onRefreshLayoutCanScroll) {
        mOnRefreshLayoutCanScroll = onRefreshLayoutCanScroll;
    }

    /**
     * Swaps in the new list and redraws every row. Click listeners read the list when tapped, so a
     * listener from an earlier bind indexes into the new list.
     */
    public void setData(List<VideoAllDataBean> data) {
        listdatas = data;
        notifyDataSetChanged();
    }

    /**
     * Empties the list object the adapter holds, which is the caller's own list, then redraws the
     * now empty view.
     */
    public void clearData() {
        listdatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must be non-null from construction on, or this call throws.
        return listdatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type comes from the entry through getItemViewType, so an entry whose type is not 2
        // gets no binding here.
        int mType = getItemViewType(position);
        switch (mType) {
            case 2:
                final ListHolder listHolder = (ListHolder) holder;
                //视频名称
                listHolder.nameTextView.setText(listdatas.get(position).getVideoListBean().getVideoName());
                //类型202、203不显示分类
                if (videoType == 202 || videoType == 203) {
                    // Holders are recycled, so the label's visibility has to be set again on each
                    // bind. Types 202 and 203 hide it here, and 201 shows it below.
                    listHolder.catnameTextView.setVisibility(View.GONE);
                }
                //类型201要显示分类名称和：在列表之前
                if (videoType == 201) {
                    // A colon is appended to the category name, so a category named "Basics" is
                    // shown as "Basics:".
                    listHolder.catnameTextView.setVisibility(View.VISIBLE);
                    listHolder.catnameTextView.setText(listdatas.get(position).getVideoListBean().getColumnCategoryName() + ":");
                }
                //视频简介
                listHolder.contentTextView.setText(listdatas.get(position).getVideoListBean().getVideoText());
                //跳转到视频详情
                listHolder.videoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the final parameter captured at bind time, so the tap reads
                        // whatever entry sits at that index in listdatas when it happens.
                        Intent intent = new Intent(mContext, VideoDetail1Activity.class);
                        intent.putExtra("videoId", listdatas.get(position).getVideoListBean().getVideoID());
                        mContext.startActivity(intent);
                        // The activity is started first, and the listener then gets the video
                        // area, the position and "detail". The listener must be set by then, since
                        // the call has no null check.
                        optionsListener.PostOptions(listHolder.videoLayout, position, "detail");
                    }
                });
                //视频缩略图
                if (!TextUtils.isEmpty(listdatas.get(position).getVideoListBean().getVideoImageUrl())) {
                    // TextUtils.isEmpty treats both null and "" as empty, so either one takes the
                    // else branch.
                    imageLoader.displayImage(listdatas.get(position).getVideoListBean().getVideoImageUrl(), listHolder.videoImageView, options);
                } else {
                    // Cancelling stops a load still pending on this recycled ImageView from later
                    // filling in another row's picture. Clearing the drawable removes the previous
                    // row's image.
                    imageLoader.cancelDisplayTask(listHolder.videoImageView);
                    listHolder.videoImageView.setImageDrawable(null);
                }
                //点赞数、评论数、阅读书
                // 点赞
                if (listdatas.get(position).getVideoListBean().getPraiseCount() > 99) {
                    // Any count above 99 is shown as "99+". For example, 100 shows "99+" and 99
                    // shows "99".
                    listHolder.praiseCountTV.setText("99+");
                } else {
                    // Concatenating with "" turns the int into text. Passing the int straight to
                    // setText would treat it as a string resource id.
                    listHolder.praiseCountTV.setText(listdatas.get(position).getVideoListBean().getPraiseCount() + "");
                }
                // 评论
                if (listdatas.get(position).getVideoListBean().getCommentCount() > 99) {
                    listHolder.commentCountTV.setText("99+");
                } else {
                    listHolder.commentCountTV.setText(listdatas.get(position).getVideoListBean().getCommentCount() + "");
                }
                // 预览数
                if (listdatas.get(position).getVideoListBean().getPreviewCount() > 99) {
                    listHolder.reviewCountTV.setText("99+");
                } else {
                    listHolder.reviewCountTV.setText(listdatas.get(position).getVideoListBean().getPreviewCount() + "");
                }
                //是否点赞
                if (listdatas.get(position).getVideoListBean().isIsPraise()) {
                    // The filled or outline icon is picked from the praised flag as it was at bind
                    // time. Taps do not change it here.
                    listHolder.praiseIV.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.img_dianzan_select01));
                } else {
                    listHolder.praiseIV.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.img_dianzan_normal01));
                }
                listHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is read at tap time. A praised entry sends "undoPraise" and any
                        // other entry sends "praise".
                        if (listdatas.get(position).getVideoListBean().isIsPraise()) {
                            optionsListener.PostOptions(listHolder.praiseLayout, position, "undoPraise");
                        } else {
                            optionsListener.PostOptions(listHolder.praiseLayout, position, "praise");
                        }
                    }
                });
                //点击评论数
                listHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends "comment" with the comment area and the position captured at bind.
                        optionsListener.PostOptions(listHolder.commentLayout, position, "comment");
                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 2 is the one case that inflates a row here.
        RecyclerView.ViewHolder holer = null;
        switch (viewType) {
            case 2: //视频列表
                View v = View.inflate(mContext, R.layout.item_clinicallearningfuction1_list, null);
                holer = new ListHolder(v);
                break;
        }
        return holer;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout is decided by the data itself, because each entry reports its own view type.
        // Both creating and binding act on the value 2.
        return listdatas.get(position).getViewType();
    }

    /**
     * Works like setData but takes a LinkedList. The reference is swapped without copying, and
     * every row is redrawn.
     */
    public void upDatas(LinkedList<VideoAllDataBean> listDatas) {
        listdatas = listDatas;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views, which are looked up once per inflated row so each bind skips
     * findViewById.
     */
    class ListHolder extends RecyclerView.ViewHolder {
        //视频、视频名称、视频简介、点赞、评论、浏览人数、点赞图标、评论图标
        RelativeLayout videoLayout;
        ImageView videoImageView;
        TextView nameTextView;
        TextView catnameTextView; //类别名称
        TextView contentTextView;
        TextView praiseCountTV;
        TextView commentCountTV;
        TextView reviewCountTV;
        LinearLayout praiseLayout;
        LinearLayout commentLayout;
        ImageView praiseIV;
        ImageView commentIV;

        public ListHolder(View view) {
            super(view);
            // Each id is looked up in item_clinicallearningfuction1_list. An id the layout lacks
            // leaves its field null, and binding that field would then throw.
            videoLayout = (RelativeLayout) view.findViewById(R.id.rl_clinicallearningfuction1_list_video);
            videoImageView = (ImageView) view.findViewById(R.id.iv_clinicallearningfuction1_list_video);
            nameTextView = (TextView) view.findViewById(R.id.tv_clinicallearningfuction1_list_name);
            catnameTextView = (TextView) view.findViewById(R.id.tv_clinicallearningfuction1_list_catname);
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
     * 获取视频分类
     */
    private OnClickTypeListener onClickTypeListener;

    public void setOnClickTypeListener(OnClickTypeListener l) {
        onClickTypeListener = l;
    }

    /**
     * 回调接口
     */
    public interface OnClickTypeListener {
        public void onType(int videoCategoryID);
    }

    /**
     * 点赞、浏览、评论、浏览视频响应事件
     */
    private PostOptionsListener optionsListener;

    /**
     * Gets the tapped view, the position captured at bind and one of the names "detail", "praise",
     * "undoPraise" or "comment".
     */
    public interface PostOptionsListener {
        void PostOptions(View view, int position, String actionName);
    }

    /**
     * Must be set before any row is tapped, because all three click handlers call the listener
     * directly.
     */
    public void setPostOptionsListener(PostOptionsListener listener) {
        this.optionsListener = listener;
    }
}
