/*
 * Binds live-studio entries to rows with a square head image sized from the screen width, loaded
 * through Universal Image Loader. The image view's tag stores the URL last requested for it, so
 * rebinding the same URL skips a reload. Entries without a picture URL cancel any pending load,
 * clear the tag and clear the image, so a reused row shows nothing.
 */
package com.beldaren.app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.beans.YPLiveStudioInfo;
import com.beldaren.app.utils.ImageOptionUtils;

import java.util.List;

public class LiveAttentionAdapter extends BaseQuickAdapter<YPLiveStudioInfo, BaseViewHolder> {

    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    protected int screenWidth;
    public LiveAttentionAdapter(int layoutResId, List<YPLiveStudioInfo> data, int screenWidth) {
        super(layoutResId, data);
        this.screenWidth = screenWidth;
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
    }

    @Override
    protected void convert(BaseViewHolder helper, YPLiveStudioInfo item) {
        ImageView headview = (ImageView) helper.getView(R.id.img_head);
        RelativeLayout.LayoutParams layoutParams = null;
        // The cast requires the head image's parent to be a RelativeLayout, and any other parent
        // throws ClassCastException.
        layoutParams = (RelativeLayout.LayoutParams)headview.getLayoutParams();
        // Integer division sets each side to a seventh of the width. For example, a 1080 px screen
        // gives 154 px, and the remainder is dropped.
        layoutParams.width = screenWidth / 7;
        layoutParams.height = screenWidth / 7;
        headview.setLayoutParams(layoutParams);
        if (item.getPicture() != null && !TextUtils.isEmpty(item.getPicture().getUrl())){
            // A matching tag means this view already requested this URL, so no second load is
            // started.
            if (!item.getPicture().getUrl().equals(headview.getTag())) {
                headview.setTag(item.getPicture().getUrl());
                imageLoader.displayImage(item.getPicture().getUrl(), headview, options);
            }
        } else {
            // Cancelling first stops a load started for an earlier item from finishing into this
            // view after it has been cleared.
            imageLoader.cancelDisplayTask(headview);
            headview.setTag(null);
            headview.setImageDrawable(null);
        }
    }
}
