/*
 * Binds each WeekBean to a list row. The row's text shows the bean's value, and its selected flag
 * decides both the text colour and whether the icon beside the text is shown.
 */
package com.beldaren.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.WeekBean;

import java.util.List;

/**
 * 星期选择适配器
 */
public class WeekSelectorAdapter extends BaseQuickAdapter<WeekBean, BaseViewHolder> {

    public WeekSelectorAdapter(int layoutResId, List<WeekBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WeekBean item) {
        helper.setText(R.id.tv_week, item.getValue());
        ImageView weekselect = helper.getView(R.id.iv_week);
        TextView textweek = helper.getView(R.id.tv_week);

        // Both branches set the colour and the visibility, because a recycled row keeps whatever
        // the previous item left in it. INVISIBLE rather than GONE keeps the icon's space, so the
        // text does not shift when the selection changes.
        if (item.isSelected()) {
            textweek.setTextColor(mContext.getResources().getColor(R.color.bg_btn_blue));
            weekselect.setVisibility(View.VISIBLE);
        } else {
            textweek.setTextColor(mContext.getResources().getColor(R.color.bg_aph_black));
            weekselect.setVisibility(View.INVISIBLE);
        }
    }



}
