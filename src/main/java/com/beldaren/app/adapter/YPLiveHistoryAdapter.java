/*
 * Binds live-stream history rows: a cover image, title, duration, start time and anchor name, plus
 * a lock icon shown when the stream mode id is 1. Covers load through the Universal Image Loader
 * singleton with display options that are fetched once in the constructor and reused for every
 * bind.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.beans.PictureBean;
import com.beldaren.app.beans.YPLiveInfoBean;
import com.beldaren.app.utils.ImageOptionUtils;

import java.util.List;

public class YPLiveHistoryAdapter extends BaseQuickAdapter<YPLiveInfoBean, BaseViewHolder> {
    private Context mContext;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * @param layoutResId The layout resource id of each item.
     * @param data        The live items to show.
     */
    public YPLiveHistoryAdapter(Context mContext, int layoutResId, List<YPLiveInfoBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
    }

    @Override
    protected void convert(BaseViewHolder helper, YPLiveInfoBean item) {
        // A null item leaves the recycled row showing whatever it held before.
        if (item != null) {
            ImageView imglive = (ImageView) helper.getView(R.id.imgLive);
            PictureBean pictureInfo = item.getPicture();
            if (pictureInfo != null) {
                // The URL is stored as the view's tag, so a recycled row already showing the same
                // picture skips the reload. A null URL fails the tag check and is always passed to
                // the loader.
                if (pictureInfo.getUrl() == null || !pictureInfo.getUrl().equals(imglive.getTag())) {
                    imglive.setTag(pictureInfo.getUrl());
                    imageLoader.displayImage(pictureInfo.getUrl(), imglive, options);
                }
            }
            helper.setText(R.id.liveTitle, item.getTitle());

            // With an empty duration the text is cleared and the view is made visible. The
            // start time below is handled the same way.
            if (!TextUtils.isEmpty(item.getDuration())) {
                helper.setText(R.id.timeDuration, item.getDuration());
            }else {
                helper.setText(R.id.timeDuration, "");
                helper.setVisible(R.id.timeDuration,true);
            }
            if (!TextUtils.isEmpty(item.getStartDateTime())) {

                helper.setText(R.id.timeStart, item.getStartDateTime());
            }else{

                helper.setText(R.id.timeStart, "");
                helper.setVisible(R.id.timeStart,true);
            }
            // The lock visibility is set on every bind, so a row reused from a mode-1 item loses
            // the icon when the new item has another mode.
            helper.setVisible(R.id.imgLock, item.getLiveStreamModeId() == 1);
            helper.setText(R.id.author, item.getAnchor());
        }
    }
}
