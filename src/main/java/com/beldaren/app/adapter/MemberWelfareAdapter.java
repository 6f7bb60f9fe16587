/*
 * Lists welfare strings, one per row, with each string written as the text of the row's
 * welfareInfo view.
 */
package com.beldaren.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;

import java.util.List;

/**
 * MemberWelfareAdapter
 */
public class MemberWelfareAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MemberWelfareAdapter(List<String> data) {
        super(R.layout.item_member_welfare,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.welfareInfo, item);
    }
}
