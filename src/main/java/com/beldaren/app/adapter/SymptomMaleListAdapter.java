/*
 * Shows the male symptom names in rows built from symptom_item_layout, making each name label a
 * child click target.
 */
package com.beldaren.app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.SysmptomInfo;

import java.util.List;

/**
 * Description : 症状选择男性症状adapter
 */
public class SymptomMaleListAdapter extends BaseQuickAdapter<SysmptomInfo, BaseViewHolder> {

    public SymptomMaleListAdapter(Context context, List<SysmptomInfo> data) {
        super(R.layout.symptom_item_layout, data);
        // mContext is not declared here, so it is the field inherited from BaseQuickAdapter.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SysmptomInfo item) {
        helper.setText(R.id.symptome_tv_name, item.getSymptomName());
        // Taps on the name label go to the BaseQuickAdapter child-click listener.
        helper.addOnClickListener(R.id.symptome_tv_name);
    }
}
