/*
 * Fills a staggered grid of live streams from one layout, with each cell half the screen wide.
 * Cells for app-platform streams are tall 9:16 portrait boxes, and all others are 16:9 landscape
 * boxes. A state badge gets its colour and text from the stream state and from whether it costs
 * money. The cover is a picture URL, or, when a video URL is present, a frame decoded from that
 * video.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.constant.LiveConstant;
import com.beldaren.app.utils.GlideUtils;

import java.util.List;

/**
 * Live Staggered Adapter
 */
public class LiveStaggeredAdapter extends BaseQuickAdapter<YPLiveInfoBean,BaseViewHolder> {

    /**
     * Half of the screen width passed to the constructor, in pixels because it is written straight
     * into layout params. Integer division, so 1080 gives 540.
     */
    private int itemWidth;

    private Context mContext;

    public LiveStaggeredAdapter(Context context,int screenWidth, List<YPLiveInfoBean> data) {
        super(R.layout.item_new_live_staggered,data);
        mContext = context;
        itemWidth = screenWidth/2;
    }

    @Override
    protected void convert(BaseViewHolder helper, YPLiveInfoBean liveInfo) {

        RelativeLayout liveItem = helper.getView(R.id.liveItem);
        ImageView liveImage = helper.getView(R.id.liveImage);
        TextView liveTitle = helper.getView(R.id.liveTitle);
        TextView liveState = helper.getView(R.id.liveState);

        // With a 540px cell, an app-platform stream is 540*16/9 = 960px tall. Any other stream is
        // 540*9/16 = 4860/16, which gives 303px.
        if(liveInfo.getLiveStreamPlatformId().intValue() == LiveConstant.LIVE_STREAM_PLATFORM_APP){
            ViewGroup.LayoutParams layoutParams = liveItem.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth*16/9;
        }else{
            ViewGroup.LayoutParams layoutParams = liveItem.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth*9/16;
        }
        // Text and background are cleared for states other than 1 and 2.
        if (liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_ING){
            liveState.setBackgroundResource(R.drawable.bg_all_corner_new_live_red);
            if (liveInfo.getExpenseModeId() == LiveConstant.TYPE_LIVE_EXPENSE_FREE){
                liveState.setText(R.string.live_state_living_free);
            }else {
                liveState.setText(R.string.live_state_living_charge);
            }
        }else if (liveInfo.getLiveStreamStateId() == LiveConstant.STATUS_LIVE_HISTORY){
            liveState.setBackgroundResource(R.drawable.bg_all_corner_new_live_main_blue);
            if (liveInfo.getLiveStreamVideoExpense() > 0){
                liveState.setText(R.string.live_state_history_charge);
            }else {
                liveState.setText(R.string.live_state_history_free);
            }
        }else {
            liveState.setBackgroundResource(0);
            liveState.setText("");
        }
        liveTitle.setText(liveInfo.getTitle());
        // Precedence for the image source: empty string, then the picture URL, then the video URL
        // if that is non-empty.
        String liveImageUrl = "";
        if (liveInfo.getPicture() != null) {
            liveImageUrl = liveInfo.getPicture().getUrl();
        }
        if (!TextUtils.isEmpty(liveInfo.getNetEaseUrl())) {
            liveImageUrl = liveInfo.getNetEaseUrl();
            // frameOf takes microseconds, so 30,000,000 asks for the frame at 30 seconds.
            // OPTION_CLOSEST takes the frame nearest that time rather than the nearest sync frame.
            // The placeholder shows while decoding runs.
            RequestOptions requestOptions = RequestOptions.frameOf(30000000L);
            requestOptions.placeholder(R.drawable.video_stance_img);
            requestOptions.set(VideoBitmapDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST);
            GlideUtils.init().url(liveImageUrl).targetView(liveImage).thumbNail(0.5f).showImage(requestOptions);
        } else {
            // Null options leave the request to GlideUtils' own defaults.
            GlideUtils.init().url(liveImageUrl).targetView(liveImage).thumbNail(0.5f).showImage(null);
        }
    }
}
