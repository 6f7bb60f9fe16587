/*
 * Shows wallet detail rows for one of three record kinds chosen by type: 1 for withdrawals (the
 * default), 2 for expenses and 3 for income. onBindViewHolder reads type to pick the heading and
 * time labels, to decide whether the code label becomes an order-number label, and to decide
 * whether the change-type field shows the status instead. setType only stores the value, so it
 * takes effect when rows are next bound, for example after setData or clearData.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldaren.app.R;
import com.beldaren.app.beans.MyWalletDetailInfo;

import java.util.List;

public class MyWalletDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MyWalletDetailInfo> datas;
    private RecyclerView recyclerview;
    private int type=1;
    public MyWalletDetailAdapter(Context mContext, List<MyWalletDetailInfo> datas, RecyclerView recyclerview) {
        this.mContext = mContext;
        this.datas = datas;
        this.recyclerview=recyclerview;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list reference and redraws; no copy is made.
     */
    public void setData(List<MyWalletDetailInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    /**
     * Empties the held list in place, and that list is the same object the caller supplied.
     */
    public void clearData(){
        datas.clear();
        notifyDataSetChanged();
    }
    public void setType(int type){
        this.type=type;
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WalletDetailHolder mWalletDetailHolder=(WalletDetailHolder)holder;
        // A type other than 1, 2 or 3 leaves both labels as the layout or an earlier bind set
        // them.
        if (type==1){
            mWalletDetailHolder.typetv.setText(mContext.getResources().getString(R.string.withdraw_text));
            mWalletDetailHolder.typetime.setText(mContext.getResources().getString(R.string.withdraw_apply_time_text));
        }else if (type==2){
            mWalletDetailHolder.typetv.setText(mContext.getResources().getString(R.string.expense_text));
            mWalletDetailHolder.typetime.setText(mContext.getResources().getString(R.string.expense_time_text));
        }else if (type==3){
            mWalletDetailHolder.typetv.setText(mContext.getResources().getString(R.string.income_text));
            mWalletDetailHolder.typetime.setText(mContext.getResources().getString(R.string.income_time_text));
        }
        mWalletDetailHolder.changeTypeTV.setText(datas.get(position).getChangeType());//交易类型
        // The amount string is shown exactly as received, with no parsing and no sign added.
        mWalletDetailHolder.tixianCount.setText(datas.get(position).getAmount());//交易金额
        // For expense and income rows, the code label becomes the order-number label only when the
        // change type equals one of four resource strings. Otherwise the label is not touched.
        if (type==2||type==3){
            //查询交易记录显示订单编号（交易编号）
            if (mContext.getResources().getString(R.string.balance_payment_order_text).equals(datas.get(position).getChangeType())||
                        mContext.getResources().getString(R.string.order_income_text).equals(datas.get(position).getChangeType())||
                            mContext.getResources().getString(R.string.invite_code_reward_text).equals(datas.get(position).getChangeType())||
                            mContext.getResources().getString(R.string.order_refund_text).equals(datas.get(position).getChangeType())){
                mWalletDetailHolder.innercodeText.setText(mContext.getResources().getString(R.string.order_code_text));
            }

        }
        mWalletDetailHolder.innercode.setText(datas.get(position).getAmountID());//订单编号
        if (type==1){
            // Withdrawal rows overwrite the change type set above with the record's status, so for
            // type 1 the status is what stays visible.
            mWalletDetailHolder.changeTypeTV.setText(datas.get(position).getStatus());//状态
        }
        //时间（提现申请时间/消费时间/充值时间）
        mWalletDetailHolder.status.setVisibility(View.GONE);
        mWalletDetailHolder.applytime.setText(datas.get(position).getTime());//提现时间/消费时间/充值时间
        mWalletDetailHolder.dealtime.setText(datas.get(position).getDealTime());//处理时间/完成时间
        // The deal-time row is shown only when the status equals the withdrawal-success string.
        // Because the comparison starts from the resource string, a null status does not throw; it
        // simply hides the row.
        if (mContext.getResources().getString(R.string.withdraw_status_success).equals(datas.get(position).getStatus())){
            mWalletDetailHolder.layout.setVisibility(View.VISIBLE);
        }else{
            mWalletDetailHolder.layout.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holer = null;
        View v;
        v = mInflater.inflate(R.layout.mywalletdetail_tixian_item, null);
        holer = new WalletDetailHolder(v);
        return holer;
    }

    /**
     * Each position is its own view type, so holders are reused only for rows at the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the views looked up once per inflated row; onBindViewHolder writes to them directly.
     */
    public class WalletDetailHolder extends RecyclerView.ViewHolder {
        TextView tixianCount;
        TextView innercode;
        TextView applytime;
        TextView dealtime;
        TextView status;
        LinearLayout layout;
        TextView typetv;
        TextView typetime;
        TextView changeTypeTV;
        TextView innercodeText;

        public WalletDetailHolder(View view) {
            super(view);
            tixianCount = (TextView) view.findViewById(R.id.mywalletdetail_tv_tixiancount);
            innercode=(TextView)view.findViewById(R.id.mywalletdetail_tv_innercode);
            applytime=(TextView)view.findViewById(R.id.mywalletdetail_tv_applytime);
            dealtime=(TextView)view.findViewById(R.id.mywalletdetail_tv_dealtime);
            status=(TextView)view.findViewById(R.id.mywalletdetail_tv_status);
            layout=(LinearLayout)view.findViewById(R.id.mywalletdetail_layout_dealtime);
            typetv=(TextView)view.findViewById(R.id.mywalletdetail_tv_type);
            typetime=(TextView)view.findViewById(R.id.mywalletdetail_tixian_tv_applytime);
            changeTypeTV=(TextView)view.findViewById(R.id.mywalletdetail_tv_chagetype);
            innercodeText=(TextView)view.findViewById(R.id.mywalletdetail_tv_innercode_text);
        }
    }


}
