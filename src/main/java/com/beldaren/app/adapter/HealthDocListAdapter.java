/*
 * Binds each personal health-record bean to a row showing name, sex label, age and a delete icon.
 * It registers clicks on the row and on the icon, so the screen using this adapter receives both
 * through the quick adapter's child-click callback.
 */
package com.beldaren.app.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.YPHealthDocPersonalInfoBean;

import java.util.List;

public class HealthDocListAdapter extends BaseQuickAdapter<YPHealthDocPersonalInfoBean, BaseViewHolder> {

    public HealthDocListAdapter(int layoutResId, List<YPHealthDocPersonalInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YPHealthDocPersonalInfoBean item) {
        helper.setText(R.id.healthdoclist_tv_name, item.getName());
        // A sex of 0 shows the male string, and any other value shows female. Both branches set
        // the text, so a recycled row never keeps the previous item's label.
        if(item.getSex()==0){
            helper.setText(R.id.healthdoclist_tv_sex, mContext.getResources().getString(R.string.personalinfo_male));
        }else{
            helper.setText(R.id.healthdoclist_tv_sex, mContext.getResources().getString(R.string.personalinfo_female));
        }
        // Appending "" turns the int age into text, because an int passed directly would select
        // the overload that treats it as a string resource id.
        helper.setText(R.id.healthdoclist_tv_age, item.getAge()+"");
        // INVISIBLE keeps the icon's space, so the row's layout stays the same whether or not the
        // flag is set.
        if(item.isDel()){
            helper.getView(R.id.healthdoclist_iv_del).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.healthdoclist_iv_del).setVisibility(View.INVISIBLE);
        }
        helper.addOnClickListener(R.id.healthdoclist_layout);
        helper.addOnClickListener(R.id.healthdoclist_iv_del);
    }
}
