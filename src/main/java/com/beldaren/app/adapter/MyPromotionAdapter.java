package com.beldaren.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.app.R;
import com.beldaren.app.beans.PromotionDetailResultBean;
import com.beldaren.app.utils.Tools;

import java.util.List;

/**
 * 我的推广明细：每行为被推广人的手机号、下单数和推广金额
 */
public class MyPromotionAdapter extends BaseAdapter {
    private List<PromotionDetailResultBean> datas;
    private LayoutInflater mInflater;

    public MyPromotionAdapter(Context context, List<PromotionDetailResultBean> datas) {
        this.datas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_promotion, parent, false);
        }
        PromotionDetailResultBean bean = datas.get(position);
        ((TextView) convertView.findViewById(R.id.promotion_tv_mobile)).setText(bean.getMobel());
        // 数值为装箱类型，缺省时显示 0
        ((TextView) convertView.findViewById(R.id.promotion_tv_orders)).setText(String.valueOf(
                bean.getMakeOrderNumber() == null ? 0 : bean.getMakeOrderNumber()));
        ((TextView) convertView.findViewById(R.id.promotion_tv_amount)).setText(Tools.getDoublePriceAfter(
                bean.getExpandAmount() == null ? 0 : bean.getExpandAmount()));
        return convertView;
    }
}
