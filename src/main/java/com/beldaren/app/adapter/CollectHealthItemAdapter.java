/*
 * Shows YPHealthDocPersonalInfoBean items with BaseQuickAdapter. convert binds nothing, so each
 * row shows its layout as it was inflated.
 */
package com.beldaren.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.beans.YPHealthDocPersonalInfoBean;
import com.beldaren.app.utils.ImageOptionUtils;

import java.util.List;

public class CollectHealthItemAdapter extends BaseQuickAdapter<YPHealthDocPersonalInfoBean,BaseViewHolder> {


    private com.nostra13.universalimageloader.core.ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = ImageOptionUtils.getBaseImageOptions();
    /**
     * layoutResId is the layout inflated for every row, and data is handed to the base adapter as
     * its item list.
     */
    public CollectHealthItemAdapter(int layoutResId, List<YPHealthDocPersonalInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YPHealthDocPersonalInfoBean item) {
    }
}
