/*
 * Binds studio customer avatars into a strip. Each item's index is its layout position minus the
 * header count. Index 7 shows a fixed "more" drawable instead of an avatar, and only index 0 shows
 * the createBg and createLogo views. Avatars load through Universal Image Loader, and the tag
 * holds the last requested URL to skip repeat loads.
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
import com.beldaren.app.beans.WorkRoomCustomersBean;
import com.beldaren.app.utils.ImageOptionUtils;

import java.util.List;

public class LiveCustomsAdapter extends BaseQuickAdapter<WorkRoomCustomersBean, BaseViewHolder> {
    private Context mContext;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public LiveCustomsAdapter(Context mContext, int layoutResId, List<WorkRoomCustomersBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
    }


    @Override
    protected void convert(BaseViewHolder helper, WorkRoomCustomersBean item) {
        // With recycling off, each holder serves a single item, so position-specific images and
        // visibility are not carried into another position.
        helper.setIsRecyclable(false);
        // The subtraction gives the index in the data list. With one header, layout position 8
        // maps to index 7, the "more" slot.
        int position =  helper.getLayoutPosition() - getHeaderLayoutCount();
        ImageView imglive = (ImageView) helper.getView(R.id.avater);
        if(position == 7){
            imglive.setImageResource(R.drawable.studio_more);
        }else{
            // An empty URL leaves the view's current image in place, and no load starts.
            if (!TextUtils.isEmpty(item.getCustomerAvatarUrl())) {
                if (!item.getCustomerAvatarUrl().equals(imglive.getTag())) {
                    imglive.setTag(item.getCustomerAvatarUrl());
                    imageLoader.displayImage(item.getCustomerAvatarUrl(), imglive, options);
                }
            }
        }
        // Both branches set visibility explicitly, so only index 0 shows the create views.
        if(position == 0){
            helper.setVisible(R.id.createBg, true);
            helper.setVisible(R.id.createLogo, true);
        }else{
            helper.setVisible(R.id.createBg, false);
            helper.setVisible(R.id.createLogo, false);
        }
    }

}
