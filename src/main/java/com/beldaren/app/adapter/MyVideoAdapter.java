/*
 * Shows related live videos as thumbnails sized so that three fit across the given width once 40dp
 * is taken off. The size is computed once in the constructor and applied to each image view on
 * every bind, before the image is loaded through GlideUtils.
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
 * 直播回查
 */
public class MyVideoAdapter extends BaseQuickAdapter<LiveRelativeVideoInfo, BaseViewHolder> {
    private int itemWidth;
    private int itemHeight;
    public MyVideoAdapter(Context mContext,int width,int layoutResId, List<LiveRelativeVideoInfo> data) {
        super(layoutResId, data);
        this.mContext=mContext;
        // This uses integer math, and the height is 16:9 of the width. If dip2px gives 120 for a
        // width of 1080, each item is (1080-120)/3 = 320 wide and 320*9/16 = 180 high.
        itemWidth=(width-ScreenUtils.dip2px(mContext,40))/3;
        itemHeight=itemWidth*9/16;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRelativeVideoInfo item) {
        ImageView imgLive=helper.getView(R.id.stuiodetail_item_iv_videopic);
        // The stored size is written into the view's layout params on every bind, so each recycled
        // row gets the same dimensions.
        ViewGroup.LayoutParams params=imgLive.getLayoutParams();
        params.width=itemWidth;
        params.height=itemHeight;
        imgLive.setLayoutParams(params);
        imgLive.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.init()
                .url(item.getVideoImageUrl())
                .targetView(imgLive)
                .thumbNail(0.5f)
                .showImage(null);

    }



}
