/*
 * Shows reward amounts as chips built by BaseQuickAdapter from item_reward_layout and highlights
 * each item whose isSelect flag is set. Taps on the amount go to the host as child clicks.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.RewardInfoBean;

import java.util.List;

public class RewardAdapter extends BaseQuickAdapter<RewardInfoBean, BaseViewHolder> {

    private Context mContext;

    public RewardAdapter(Context mContext,List<RewardInfoBean> data) {
        super(R.layout.item_reward_layout, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardInfoBean item){

        if(item != null){
            final TextView amountTV = helper.getView(R.id.reward_item_tv_amount);
            // Selected items get white text on the blue rounded shape and others get blue text on
            // the outlined shape; both branches set color and background, so recycled views never
            // keep an old look.
            if(item.isSelect()){
                amountTV.setTextColor(mContext.getResources().getColor(R.color.white));
                amountTV.setBackground(mContext.getResources().getDrawable(R.drawable.reward_text_corner_blue_shape));
            }else{
                amountTV.setTextColor(mContext.getResources().getColor(R.color.text_blue));
                amountTV.setBackground(mContext.getResources().getDrawable(R.drawable.reward_text_corner_shape));
            }
            // The amount is followed by the currency string resource, so an amount of 5 shows as 5
            // plus that suffix.
            amountTV.setText(item.getAmount() + mContext.getResources().getString(R.string.mypoints_pay_yuan));
            // Registers the amount view as a child click target, so taps reach the host's
            // item-child click listener rather than the plain item click.
            helper.addOnClickListener(R.id.reward_item_tv_amount);
        }

    }
}
