/*
 * Draws one indicator image per Boolean in the list: the focused image for true and the plain
 * image for false.
 */
package com.beldaren.app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;

import java.util.List;

/**
 * MemberIndicatorAdapter
 */
public class MemberIndicatorAdapter extends BaseQuickAdapter<Boolean,BaseViewHolder> {

    public MemberIndicatorAdapter(List<Boolean> data) {
        super(R.layout.item_member_indicator,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, Boolean item) {
        ImageView indicator = helper.getView(R.id.indicator);
        // The adapter keeps no selected index of its own. Callers move the highlight by changing
        // list entries and refreshing.
        if (item){
            indicator.setImageResource(R.mipmap.img_member_indicator_focused);
        }else {
            indicator.setImageResource(R.mipmap.img_member_indicator);
        }
    }
}
