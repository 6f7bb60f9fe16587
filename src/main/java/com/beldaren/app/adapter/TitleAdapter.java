/*
 * Shows one text per row, taking each TitleInfo's value and putting it in the single TextView of
 * list_onetv_item.
 */
package com.beldaren.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.TitleInfo;

import java.util.List;

/**
 * Description : 显示标题的adapter
 */
public class TitleAdapter extends BaseQuickAdapter<TitleInfo, BaseViewHolder> {

    public TitleAdapter(List<TitleInfo> data) {
        super(R.layout.list_onetv_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TitleInfo item) {
        // Only the value is bound and no click target is registered here.
        helper.setText(R.id.list_onetv_item_tv, item.getValue());
    }
}
