/*
 * Supplies one page view for a banner carousel and fills it with an advert's image through the
 * shared image loader.
 */
package com.beldaren.app.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.beans.AdBean;
import com.beldaren.app.utils.ImageOptionUtils;

/** Banner page showing an advert's image. */
public class ConvenientBannerHolder implements Holder<AdBean> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // createView must run before UpdateUI, which draws into this same ImageView.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, AdBean data) {
        // A null advert leaves the page as it is, possibly still showing an earlier image.
        if (data != null) {
            ImageLoader.getInstance().displayImage(data.getADImageUrl(), imageView, ImageOptionUtils.getBaseImageOptions());
        }
    }
}
