/*
 * Binds popular association rows: a circular logo, name and description, plus a tag icon shown
 * only while the item's live state is STATUS_LIVE_ING. The logo loads through the Universal Image
 * Loader singleton with the base display options. The view's tag remembers the last URL requested
 * for that row.
 */
package com.beldaren.app.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.beans.PictureBean;
import com.beldaren.app.beans.YPLiveStudioInfo;
import com.beldaren.app.constant.LiveConstant;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.view.CircleImageView;

import java.util.List;

/**
 * 学会热门列表适配器
 */
public class YPLiveHotAssociationAdapter extends BaseQuickAdapter<YPLiveStudioInfo, BaseViewHolder> {
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public YPLiveHotAssociationAdapter(int layoutResId, List<YPLiveStudioInfo> data) {
        super(layoutResId, data);
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
    }

    @Override
    protected void convert(BaseViewHolder helper, YPLiveStudioInfo item) {
        CircleImageView avatar = helper.getView(R.id.ivLogo);
        PictureBean logoPic = item.getPicture();
        if (logoPic != null) {
            // A null or empty URL is skipped entirely, so the avatar keeps the image and tag the
            // row had before. Otherwise, a tag equal to the URL means that logo was already
            // requested for this view, and the load is skipped.
            if (!TextUtils.isEmpty(logoPic.getUrl())) {
                String headImageUrl = logoPic.getUrl();
                if (!headImageUrl.equals(avatar.getTag())) {
                    avatar.setTag(headImageUrl);
                    imageLoader.displayImage(headImageUrl, avatar, options);
                }
            }
        }
        helper.setText(R.id.associationName, item.getName());
        helper.setText(R.id.associationContent, item.getDescription());
        // A state that matches none of the three constants leaves the tag icon as the reused row
        // had it.
        switch (item.getLivingStreamStateId()) {
            case LiveConstant.STATUS_LIVE_PRE:
                // 未开启
                helper.setVisible(R.id.ivTag, false);
                break;
            case LiveConstant.STATUS_LIVE_ING:
                // 直播中
                helper.setVisible(R.id.ivTag, true);
                break;
            case LiveConstant.STATUS_LIVE_HISTORY:
                // 回放中
                helper.setVisible(R.id.ivTag, false);
                break;
        }
    }
}
