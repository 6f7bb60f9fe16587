/*
 * Fills each reward record row with the phone number, an optional remark, the creation time and
 * the amount. The row layout is chosen by the caller, so it must contain all four view ids used
 * here.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.RewardDetailInfo;

import java.util.List;

public class RewardDetailAdapter extends BaseQuickAdapter<RewardDetailInfo, BaseViewHolder> {

    private Context mContext;

    public RewardDetailAdapter(Context mContext, int layoutResId, List<RewardDetailInfo> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardDetailInfo item) {
        if(item != null){
            helper.setText(R.id.rewarddetail_tv_phone, item.getPhone());
            TextView remarkTV = helper.getView(R.id.rewarddetail_tv_remark);
            // A null or empty remark hides the view with GONE, so the row collapses instead of
            // leaving a blank line.
            if(!TextUtils.isEmpty(item.getRemark())){
                remarkTV.setText(item.getRemark());
                remarkTV.setVisibility(View.VISIBLE);
            }else{
                remarkTV.setVisibility(View.GONE);
            }
            helper.setText(R.id.rewarddetail_tv_time, item.getCreatedOnUtc());
            // An amount of 10 is shown as +10; the creation time above is shown as received, with
            // no formatting.
            helper.setText(R.id.rewarddetail_tv_amount, "+" + item.getAmount());
        }
    }
}
