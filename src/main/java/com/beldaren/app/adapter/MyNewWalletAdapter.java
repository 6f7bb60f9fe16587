/*
 * Shows a list of wallet records as rows of one fixed layout, each with change type, time, balance
 * and a signed, colored amount. Callers pass the backing list to the constructor or setData, and
 * may empty it with clearData; both of these redraw the whole list. onCreateViewHolder inflates a
 * row whose views MyNewWalletHolder looks up once, and onBindViewHolder fills them from the record
 * at that position.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.app.R;
import com.beldaren.app.beans.MyWalletDetailInfo;

import java.util.List;

/**
 * 新版（展示不同）
 */
public class MyNewWalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MyWalletDetailInfo> datas;
    private RecyclerView recyclerview;
    private int type=2;
    public MyNewWalletAdapter(Context mContext, List<MyWalletDetailInfo> datas, RecyclerView recyclerview) {
        this.mContext = mContext;
        this.datas = datas;
        this.recyclerview=recyclerview;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps in the new list reference without copying it, so later changes the caller makes to
     * that list appear on the next redraw.
     */
    public void setData(List<MyWalletDetailInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    /**
     * Clears the held list in place, and that list is the same object the caller supplied, so the
     * caller's list is emptied too.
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
        MyNewWalletHolder myNewWalletHolder=(MyNewWalletHolder)holder;
        // The amount is parsed on each bind: a non-numeric amount throws NumberFormatException and
        // a null one throws NullPointerException. The sign picks the row style. For example,
        // "-12.5" gets the expense icon and prints -12.5, while "3" and "0" both take the income
        // branch and print +3.0 and +0.0, because a double is concatenated in its Java string
        // form.
        double amount= Double.valueOf(datas.get(position).getAmount());

        myNewWalletHolder.changeTypeTV.setText(datas.get(position).getChangeType());//交易类型
        myNewWalletHolder.timeTV.setText(datas.get(position).getTime());//交易时间
        myNewWalletHolder.balanceTV.setText(String.format(mContext.getResources().getString(R.string.pay_income_expense_amount_text),datas.get(position).getBalance()));//余额
        if (amount<0){
            myNewWalletHolder.iconIV.setBackgroundResource(R.drawable.mynewwallet_expense);
            myNewWalletHolder.amountTV.setTextColor(mContext.getResources().getColor(R.color.textcolor1));
            myNewWalletHolder.amountTV.setText(""+amount);
        }else{
            myNewWalletHolder.iconIV.setBackgroundResource(R.drawable.mynewwallet_income);
            myNewWalletHolder.amountTV.setTextColor(mContext.getResources().getColor(R.color.textcolor_red));
            myNewWalletHolder.amountTV.setText("+"+amount);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holer = null;
        View v;
        v = mInflater.inflate(R.layout.item_mynewwallet_layout, null);
        holer = new MyNewWalletHolder(v);
        return holer;
    }

    /**
     * Returning the position gives every row its own view type, and RecyclerView pools holders by
     * view type, so a row's holder is only ever reused for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyNewWalletHolder extends RecyclerView.ViewHolder {
        ImageView iconIV;
        TextView changeTypeTV;
        TextView innercodeText;
        TextView timeTV;
        TextView amountTV;
        TextView balanceTV;

        public MyNewWalletHolder(View view) {
            super(view);
            iconIV = (ImageView) view.findViewById(R.id.item_mynewwallet_iv_icon);
            changeTypeTV=(TextView)view.findViewById(R.id.item_mynewwallet_tv_changetype);
            innercodeText=(TextView)view.findViewById(R.id.item_mynewwallet_tv_innercode);
            timeTV=(TextView)view.findViewById(R.id.item_mynewwallet_tv_dealtime);
            amountTV=(TextView)view.findViewById(R.id.item_mynewwallet_tv_amount);
            balanceTV=(TextView)view.findViewById(R.id.item_mynewwallet_tv_balance);
        }
    }


}
