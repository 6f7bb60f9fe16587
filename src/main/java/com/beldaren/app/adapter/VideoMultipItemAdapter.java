/*
 * Renders a mixed list of videos and ad banners with BaseMultiItemQuickAdapter, which maps item
 * type 0 to the video layout and type 1 to the ad layout. convert sends each row to setVideoInfo
 * or setAdInfo according to its holder's view type. Each of these first sets its media view's
 * height from values the constructor derived from the screen width. Video rows set up a
 * JZVideoPlayerWithReward, report play starts through BeldaRenNetWorkUtils and pass reward taps to
 * OnRewardListener. Other taps are registered as child clicks and are left to the base adapter's
 * item-child listener.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.beans.VideoListBean;
import com.beldaren.app.beans.VideoMutipleItemInfo;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.view.JZVideoPlayerWithReward;

import java.util.List;

/**
 * 功    能： 视频和广告多布局适配器
 */
public class VideoMultipItemAdapter extends BaseMultiItemQuickAdapter<VideoMutipleItemInfo, BaseViewHolder> {
    private Context mContext;
    private OnRewardListener listener;
    /**
     * When true, each video row shows its cancel-collection button. When false, the button is
     * INVISIBLE, so its space in the layout stays.
     */
    private boolean isCollectPage = false; //默认不是从收藏页面进入的
    private int screenWidth;
    private int bannerHeight;
    private int videoHeight;

    public VideoMultipItemAdapter(Context context, boolean isCollectPage, int screenWidth, List<VideoMutipleItemInfo> data) {
        super(data);
        this.mContext = context;
        this.screenWidth = screenWidth;
        this.isCollectPage = isCollectPage;
        // Keeps a 700:320 banner ratio with integer division. For example, a width of 1080 gives
        // 1080*320/700 = 493.
        bannerHeight = screenWidth * 320 / 700;
        // Gives a 16:9 video area. For example, a width of 1080 gives 9720/16 = 607, with the .5
        // dropped.
        videoHeight = screenWidth * 9 / 16;
        // The base adapter chooses a layout from each item's getItemType, so 0 and 1 are the
        // values the items must report.
        addItemType(0, R.layout.item_new_video);
        addItemType(1, R.layout.item_new_video_ad);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoMutipleItemInfo item) {
        // Any type other than 0 or 1 binds nothing.
        switch (helper.getItemViewType()) {
            case 0: // 视频
                final VideoListBean videoInfo = item.getVideoListInfo().getVideoListBean();
                setVideoInfo(helper,videoInfo);
                break;
            case 1: // 广告
                final AdBean adInfo = item.getVideoListInfo().getAdInfo();
                setAdInfo(helper,adInfo);
                break;
            default:
                break;
        }
    }

    /**
     * 功能 视频信息
     *
     * @param helper
     * @param videoInfo
     */
    private void setVideoInfo(BaseViewHolder helper,final VideoListBean videoInfo){
        //修改高度
        RelativeLayout videoLayout = helper.getView(R.id.videoLayout);
        // The height is set on every bind and the width is left as the layout gives it, so each
        // video row gets the same 16:9 height.
        ViewGroup.LayoutParams lp = videoLayout.getLayoutParams();
        lp.height = videoHeight;
        videoLayout.setLayoutParams(lp);
        //设置标题 点赞、评论、取消收藏按钮
        if (!TextUtils.isEmpty(videoInfo.getVideoName())) {
            helper.setText(R.id.videoName, videoInfo.getVideoName());
        }
        // A count above 9999 shows "9999+". For example, 10000 shows "9999+" and 9999 shows
        // "9999".
        if (videoInfo.getPreviewCount() > 9999) {
            helper.setText(R.id.viewCount, "9999+");
        } else {
            helper.setText(R.id.viewCount, "" + videoInfo.getPreviewCount());
        }
        if (videoInfo.getCommentCount() > 9999) {
            helper.setText(R.id.viewComments, "9999+");
        } else {
            helper.setText(R.id.viewComments, "" + videoInfo.getCommentCount());
        }
        if (isCollectPage) {
            helper.getView(R.id.collectvideo_tv_cancel).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.collectvideo_tv_cancel).setVisibility(View.INVISIBLE);
        }
        //视频信息
        final JZVideoPlayerWithReward videoPlayer = helper.getView(R.id.videoView);
        // The URL is trimmed of surrounding whitespace, and the video id string is parsed as an
        // int. A non-numeric id throws NumberFormatException here.
        videoPlayer.setVideoInfo(videoInfo.getCloudUrl().trim(), 1, Integer.parseInt(videoInfo.getVideoID()), videoInfo.getVideoName(), videoInfo.getDuration());
        videoPlayer.setCallBackListener(new JZVideoPlayer.OnClickCallBackListener() {
            @Override
            public void OnStartClickButton(int videoID) {
                // Reports the id the player passes when start is pressed, with the same constant 1
                // that was given to setVideoInfo.
                BeldaRenNetWorkUtils.getPlayVideoReport(videoID, 1);
            }
        });
        //向视频播放布局传入视频在ListView中的索引位置
        videoPlayer.positionInList = helper.getAdapterPosition() - getHeaderLayoutCount();
        videoPlayer.layoutReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setOnRewardListener must be called before a reward tap, because this call has no
                // null check.
                listener.onRewardInList(videoInfo);
            }
        });
        //加载视频封面图
        GlideUtils.init()
                .url(videoInfo.getVideoImageUrl())
                .targetView(videoPlayer.thumbImageView)
                .thumbNail(0.5f)
                .showImage(null);
        //点击列表
        //点击分享按钮
        //点击取消收藏按钮
        helper.addOnClickListener(R.id.videoInfo)
                .addOnClickListener(R.id.share)
                .addOnClickListener(R.id.collectvideo_tv_cancel);
    }

    /**
     * 功能：广告
     *
     * @param helper
     * @param adInfo
     */
    private void setAdInfo(BaseViewHolder helper, final AdBean adInfo){
        // 修改高度
        ImageView adImage = helper.getView(R.id.adImage);
        // The banner image gets the height worked out in the constructor and keeps its layout
        // width.
        ViewGroup.LayoutParams lp = adImage.getLayoutParams();
        lp.height = bannerHeight;
        adImage.setLayoutParams(lp);
        //加载图片
        if (!TextUtils.isEmpty(adInfo.getADImageUrl())) {
            // When the URL is empty, no load starts and the view keeps whatever drawable it
            // already had.
            GlideUtils.init()
                .url(adInfo.getADImageUrl())
                .targetView(adImage)
                .thumbNail(0.5f)
                .showImage(null);
        }
        //点击广告
        helper.addOnClickListener(R.id.adImage);
    }

    public void setOnRewardListener(OnRewardListener listener) {
        this.listener = listener;
    }

    /**
     * Gets the VideoListBean of the row whose reward area was tapped.
     */
    public interface OnRewardListener {
        void onRewardInList(VideoListBean videoInfo);
    }
}
