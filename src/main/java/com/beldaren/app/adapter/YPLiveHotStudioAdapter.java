/*
 * Binds popular studio rows: a circular avatar, a background made by blurring the loaded avatar,
 * and the studio name. Live studios also get a tag icon and the stream title. When the avatar
 * finishes loading, a listener passes the bitmap to ImageVideoUtils.getBlurBitmap with the
 * argument 20 and puts the result on the background view. The avatar's tag holds the last
 * requested URL, so rebinding the same studio neither reloads nor re-blurs.
 */
package com.beldaren.app.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beldaren.app.R;
import com.beldaren.app.beans.PictureBean;
import com.beldaren.app.beans.YPLiveStudioInfo;
import com.beldaren.app.constant.LiveConstant;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.view.CircleImageView;

import java.util.List;

/**
 * 工作室热门列表适配器
 */
public class YPLiveHotStudioAdapter extends BaseQuickAdapter<YPLiveStudioInfo, BaseViewHolder> {
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public YPLiveHotStudioAdapter(int layoutResId, List<YPLiveStudioInfo> data) {
        super(layoutResId, data);
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
    }

    @Override
    protected void convert(BaseViewHolder helper, YPLiveStudioInfo item) {
        // These are final so the anonymous listener below can reach both views once loading ends.
        final CircleImageView avatar = helper.getView(R.id.ivAvatar);
        final ImageView ivBackground = helper.getView(R.id.ivBackground);
        PictureBean logoPic = item.getPicture();
        if (logoPic != null) {
            if (!TextUtils.isEmpty(logoPic.getUrl())) {
                String headImageUrl = logoPic.getUrl();
                if (!headImageUrl.equals(avatar.getTag())) {
                    avatar.setTag(headImageUrl);
                    imageLoader.displayImage(headImageUrl, avatar, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ivBackground.setImageBitmap(ImageVideoUtils.getBlurBitmap(loadedImage, 20));
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
                }
            }
        }
        helper.setText(R.id.tvStudioName, item.getName());
        // A state outside the three cases changes neither the tag icon nor the live name.
        switch (item.getLivingStreamStateId()) {
            case LiveConstant.STATUS_LIVE_PRE:
                // 未开启
                helper.setVisible(R.id.ivTag, false);
                helper.setText(R.id.tvLiveName, "");
                break;
            case LiveConstant.STATUS_LIVE_ING:
                // 直播中
                helper.setVisible(R.id.ivTag, true);
                // With an empty title, the text view keeps what the reused row showed before,
                // whereas the other two states clear it.
                if (!TextUtils.isEmpty(item.getLiveStreamTitle())) {
                    helper.setText(R.id.tvLiveName, item.getLiveStreamTitle());
                }
                break;
            case LiveConstant.STATUS_LIVE_HISTORY:
                // 回放中
                helper.setVisible(R.id.ivTag, false);
                helper.setText(R.id.tvLiveName, "");
                break;
        }
    }
}
