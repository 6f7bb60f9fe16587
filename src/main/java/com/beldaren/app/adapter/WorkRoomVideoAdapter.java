/*
 * Shows a workroom's videos as rows, each with a fixed-size thumbnail, a title and one text line.
 * The duration, lock and author views that the row layout also holds are always hidden.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.LiveRelativeVideoInfo;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ScreenUtils;

import java.util.List;

/**
 * 工作室的视频列表
 */
public class WorkRoomVideoAdapter extends BaseQuickAdapter<LiveRelativeVideoInfo, BaseViewHolder> {
    /**
     * Thumbnail size in pixels. It is worked out once in the constructor, so each bind only copies
     * it into the layout params.
     */
    private int itemWidth;
    private int itemHeight;

    /**
     * 工作室的视频列表
     *
     * @param layoutResId The layout resource id of each item.
     * @param data        The video items to show.
     */
    public WorkRoomVideoAdapter(Context mContext, int layoutResId, List<LiveRelativeVideoInfo> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        // The height is 65dp and the width is that height times 16/9 in integer arithmetic. For
        // example, a 130 px height gives 130*16 = 2080, and 2080/9 = 231 px wide. Multiplying
        // before dividing keeps the rounding loss under one pixel.
        itemWidth = ScreenUtils.dip2px(mContext, 65) * 16 / 9;
        itemHeight = ScreenUtils.dip2px(mContext, 65);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRelativeVideoInfo item) {
        ImageView imgLive = helper.getView(R.id.imgLive);
        ViewGroup.LayoutParams params = imgLive.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        imgLive.setLayoutParams(params);
        imgLive.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.init().url(item.getVideoImageUrl()).targetView(imgLive).thumbNail(0.5f).showImage(null);
        helper.setText(R.id.liveTitle, item.getVideoName());
        helper.setText(R.id.timeStart, item.getVideoText());
        helper.setVisible(R.id.timeDuration, false);// 隐藏时长
        helper.setVisible(R.id.imgLock, false);//隐藏锁图标
        helper.setVisible(R.id.author, false);//隐藏作者
    }
}
