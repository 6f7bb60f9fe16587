/*
 * Binds studio members to rows showing a round avatar, name and description, and always hides the
 * ivTag view. Holders are not recycled. The avatar's tag records the URL last passed to Universal
 * Image Loader, which lets a rebind skip a repeat load.
 */
package com.beldaren.app.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.beans.WorkRoomCustomersBean;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.view.CircleImageView;

import java.util.List;

public class LiveListAdapter extends BaseQuickAdapter<WorkRoomCustomersBean, BaseViewHolder> {
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public LiveListAdapter(int layoutResId, List<WorkRoomCustomersBean> data) {
        super(layoutResId, data);
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkRoomCustomersBean item) {
        // Turning recycling off ties each holder to one item, so the avatar tag is not reused for
        // a different member.
        helper.setIsRecyclable(false);
        CircleImageView avater = (CircleImageView) helper.getView(R.id.member_avater);
        // The default avatar shows while a new avatar loads and stays if the URL is empty.
        if (TextUtils.isEmpty(item.getCustomerAvatarUrl()) || avater.getTag() != item.getCustomerAvatarUrl()) {
            // The tag is cleared together with the reset, so the check below sees null and starts
            // a load for any non-empty URL.
            avater.setImageResource(R.drawable.nim_avatar_default);
            avater.setTag(null);
        }
        if (!TextUtils.isEmpty(item.getCustomerAvatarUrl())){
            // != compares references, not contents, so a tag only counts as matching when it is
            // the same String object the bean returned.
            if (avater.getTag() != item.getCustomerAvatarUrl()) {
                avater.setTag(item.getCustomerAvatarUrl());
                imageLoader.displayImage(item.getCustomerAvatarUrl(), avater, options);
            }
        }

        // Name and description are set on every bind, whatever happened with the avatar.
        helper.setText(R.id.member_name, item.getCustomerName());
        helper.setText(R.id.member_content, item.getCustomerDescription());
        helper.setVisible(R.id.ivTag,false);

    }
}
