/*
 * Shows wallet transaction rows from MyWalletDetailInfo. Each row has the change type, the time, a
 * formatted balance and a signed amount whose icon and color depend on whether the amount is
 * negative. The mContext used here is inherited from BaseQuickAdapter, since this class declares
 * none.
 */
package com.beldaren.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.MyWalletDetailInfo;

import java.util.List;

public class DealHistoryListAdapter extends BaseQuickAdapter<MyWalletDetailInfo, BaseViewHolder> {
    public DealHistoryListAdapter(@LayoutRes int layoutResId, @Nullable List<MyWalletDetailInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyWalletDetailInfo item) {
        // The amount arrives as text and is parsed on every bind. Text that is not a number makes
        // Double.valueOf throw during binding.
        double amount = Double.valueOf(item.getAmount());
        helper.setText(R.id.item_mynewwallet_tv_changetype, item.getChangeType());
        helper.setText(R.id.item_mynewwallet_tv_dealtime, item.getTime());//交易时间
        helper.setText(R.id.item_mynewwallet_tv_balance, String.format(mContext.getResources().getString(R.string.pay_income_expense_amount_text), item.getBalance()));//余额字段
        // Negative amounts print their own minus sign, so -12.5 shows -12.5. Zero and positive
        // amounts get a leading plus, and because the double itself is printed, 30 shows +30.0.
        if (amount < 0) {
            helper.setBackgroundRes(R.id.item_mynewwallet_iv_icon, R.drawable.mynewwallet_expense);
            helper.setTextColor(R.id.item_mynewwallet_tv_amount, mContext.getResources().getColor(R.color.textcolor1));
            helper.setText(R.id.item_mynewwallet_tv_amount, "" + amount);//交易金额
        } else {
            helper.setBackgroundRes(R.id.item_mynewwallet_iv_icon, R.drawable.mynewwallet_income);
            helper.setTextColor(R.id.item_mynewwallet_tv_amount, mContext.getResources().getColor(R.color.textcolor_red));//收
            helper.setText(R.id.item_mynewwallet_tv_amount, "+" + amount);//交易金额
        }
    }
}
