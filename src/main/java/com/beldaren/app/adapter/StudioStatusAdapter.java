/*
 * Holds a list of studio status beans for a RecyclerView and reports the list size as the item
 * count. updatePosition rebinds the rows from a changed position to the end of the list. The
 * constructor derives banner and list heights from the screen width and prepares rounded image
 * options, inner holder classes look up header, owner, status item and footer views by id, and a
 * PostOptionsListener and a scroll listener are stored through setters.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.beans.StudioStatusAllDataBean;
import com.beldaren.app.interfaces.RefreshViewScorllerManagerListener;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.view.CircleImageView;

import java.util.List;

public class StudioStatusAdapter extends RecyclerView.Adapter<ViewHolder> {
    private List<StudioStatusAllDataBean> datas;
    private Context mContext;
    private LayoutInflater inflater;
    private RefreshViewScorllerManagerListener refreshViewScorllerManagerListener;
    private int screenWidth;
    /**
     * Stays false until isShowAttention sets it.
     */
    private boolean showAttention = false;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private PostOptionsListener optionsListener;
    private int bannerHeight;
    private int listHeight;

    public StudioStatusAdapter(Context mContext, List<StudioStatusAllDataBean> datas, int screenWidth) {
        this.mContext = mContext;
        this.datas = datas;
        this.screenWidth = screenWidth;
        this.inflater = LayoutInflater.from(mContext);
        // Multiplying before dividing keeps integer precision: with a 750 pixel width the banner
        // is 750*480/750 = 480 and the list height 750*302/700 = 323, truncated from 323.57; the
        // two use different bases, 750 and 700.
        this.bannerHeight = screenWidth * 480 / 750;
        this.listHeight = screenWidth * 302 / 700;
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getRountImageOptions();
    }

    public void isShowAttention(boolean showAttention) {
        this.showAttention = showAttention;
    }

    /**
     * Rebinds from optionPosition through the last row: with 10 items and position 3 it notifies 7
     * rows, 3 to 9; when the position is the last row no notification is sent.
     */
    public void updatePosition(int optionPosition) {
        if (optionPosition != datas.size() - 1) {
            notifyItemRangeChanged(optionPosition, datas.size() - optionPosition);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StudioStatusAllDataBean bean = datas.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setRefreshViewScorllerManagerListener(RefreshViewScorllerManagerListener refreshViewScorllerManagerListener) {
        this.refreshViewScorllerManagerListener = refreshViewScorllerManagerListener;
    }

    public void setPostOptionsListener(PostOptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    /**
     * Header row holder that looks up only the headerTips text view.
     */
    class HeaderHolder extends ViewHolder {
        TextView headerTips;

        public HeaderHolder(View itemView) {
            super(itemView);
            headerTips = (TextView) itemView.findViewById(R.id.headerTips);
        }
    }

    /**
     * Owner row holder with the studio icon, studio name and creator name views.
     */
    class OwnerHolder extends ViewHolder {
        CircleImageView userCI;
        TextView studioNameTV, creatorNameTV;

        public OwnerHolder(View itemView) {
            super(itemView);
            userCI = (CircleImageView) itemView.findViewById(R.id.studiostatus_item_ci_usericon);
            studioNameTV = (TextView) itemView.findViewById(R.id.studiostatus_item_tv_name);
            creatorNameTV = (TextView) itemView.findViewById(R.id.studiostatus_item_tv_creator);
        }
    }

    /**
     * Status row holder that keeps two nested RecyclerViews, one under the picture and video id
     * and one under the reply list id, plus content, time, report and comment views.
     */
    class ItemHolder extends ViewHolder {

        TextView statusContentTV, createTimeTV, reportTV;
        RecyclerView itemRecyclerView, replylistRecyclerView;
        Button commentBtn;

        public ItemHolder(View itemView) {
            super(itemView);
            statusContentTV = (TextView) itemView.findViewById(R.id.studiostatus_item_tv_content);
            itemRecyclerView = (RecyclerView) itemView.findViewById(R.id.studiostatus_item_rv_picvideo);
            createTimeTV = (TextView) itemView.findViewById(R.id.studiostatus_item_tv_createtime);
            reportTV = (TextView) itemView.findViewById(R.id.studiostatus_item_tv_report);
            commentBtn = (Button) itemView.findViewById(R.id.studiostatus_item_btn_comment);
            replylistRecyclerView = (RecyclerView) itemView.findViewById(R.id.studiostatus_item_rv_replylist);
        }
    }

    /**
     * Footer row holder that looks up only the footerTips text view.
     */
    class FooterHolder extends ViewHolder {

        TextView footerTips;

        public FooterHolder(View itemView) {
            super(itemView);
            footerTips = (TextView) itemView.findViewById(R.id.footerTips);
        }
    }

    /**
     * Callback taking an operation code and a target id; the instance passed to
     * setPostOptionsListener is kept in optionsListener.
     */
    public interface PostOptionsListener {
        void PostOptions(int op, String targetId);
    }

}
