/*
 * Lists the user's treatment appointment orders, each showing service title, status, order number,
 * creation time, practice type, an accepted-count link and the amount. Each item's own view type
 * picks the layout: 2 builds an order row and 11 an image row, and only order rows are filled in
 * onBindViewHolder. Tapping the accepted count opens ChooseDoctorActivity and tapping the row
 * opens MyaftreatmentDetailActivity; both pass the order's id and order number.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.activity.ChooseDoctorActivity;
import com.beldaren.app.activity.MyaftreatmentDetailActivity;
import com.beldaren.app.beans.MyaftreatmentBean;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.utils.Tools;

import java.util.List;

public class MyaftreatmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MyaftreatmentBean> datas;
    private RecyclerView recyclerview;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public MyaftreatmentAdapter(Context mContext, List<MyaftreatmentBean> datas, RecyclerView recyclerview) {
        this.mContext = mContext;
        this.datas = datas;
        this.recyclerview = recyclerview;
        mInflater = LayoutInflater.from(mContext);
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<MyaftreatmentBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Clears the held list in place, which also empties the caller's list object.
     */
    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only view type 2 is bound. Type 11 image rows, and any other type, fall through and keep
        // their inflated state.
        switch (getItemViewType(position)) {
            case 2:
                // The status id is read once and drives both the status text and the
                // accepted-count visibility further down.
                int StatusId = datas.get(position).getOrderInfo().getStatusId();
                final MyaftreatmentHolder mMyaftreatmentHolder = (MyaftreatmentHolder) holder;
                // Text colors are first reset to the defaults captured when the holder was built.
                // This stops white set while binding one order from carrying over when the holder
                // is reused for another order.
                mMyaftreatmentHolder.moneyText.setTextColor(mMyaftreatmentHolder.defaultMoneyTextColors);
                mMyaftreatmentHolder.money.setTextColor(mMyaftreatmentHolder.defaultMoneyColors);
                mMyaftreatmentHolder.operation.setText(datas.get(position).getOrderInfo().getTitle());//服务名称
                //订单状态
                if (StatusId==0){
                    mMyaftreatmentHolder.moneyText.setTextColor(mContext.getResources().getColor(R.color.white));
                    mMyaftreatmentHolder.money.setTextColor(mContext.getResources().getColor(R.color.white));
                    mMyaftreatmentHolder.ispay.setText(mContext.getResources().getString(R.string.order_to_be_accepted_text));
                }else  if (StatusId==1){
                    mMyaftreatmentHolder.moneyText.setTextColor(mContext.getResources().getColor(R.color.white));
                    mMyaftreatmentHolder.money.setTextColor(mContext.getResources().getColor(R.color.white));
                    mMyaftreatmentHolder.ispay.setText(mContext.getResources().getString(R.string.order_to_be_confirmed_text));
                }  else  if (StatusId==2){
                    mMyaftreatmentHolder.moneyText.setTextColor(mContext.getResources().getColor(R.color.white));
                    mMyaftreatmentHolder.money.setTextColor(mContext.getResources().getColor(R.color.white));
                    mMyaftreatmentHolder.ispay.setText(mContext.getResources().getString(R.string.order_to_be_confirmed_text));
                }  else  if (StatusId==3){
                    mMyaftreatmentHolder.ispay.setText(mContext.getResources().getString(R.string.order_to_be_payed_text));
                }else  if (StatusId==5){
                    mMyaftreatmentHolder.ispay.setText(mContext.getResources().getString(R.string.order_finished_text));
                }else  if (StatusId==6){
                    mMyaftreatmentHolder.ispay.setText(datas.get(position).getOrderInfo().getStatus());
                }else  if (StatusId==100){
                    mMyaftreatmentHolder.ispay.setText(mContext.getResources().getString(R.string.order_canceled_text));
                    // A canceled order turns the amount white only when the amount parses to
                    // exactly 0; a non-numeric amount throws NumberFormatException here.
                    if (Double.parseDouble(datas.get(position).getOrderInfo().getAmount())==0){
                        mMyaftreatmentHolder.moneyText.setTextColor(mContext.getResources().getColor(R.color.white));
                        mMyaftreatmentHolder.money.setTextColor(mContext.getResources().getColor(R.color.white));
                    }
                }else  if (StatusId==9){
                    mMyaftreatmentHolder.ispay.setText(mContext.getResources().getString(R.string.order_canceled_text));
                }else {
                    mMyaftreatmentHolder.ispay.setText(datas.get(position).getOrderInfo().getStatus());
                }

                mMyaftreatmentHolder.ordercode.setText(datas.get(position).getOrderInfo().getOrderNumber());//订单编号
                // The created time goes through Tools.timeStamp2Date with a year-month-day
                // hour:minute:second pattern.
                mMyaftreatmentHolder.time.setText(Tools.timeStamp2Date(datas.get(position).getOrderInfo().getCreatedTime(), "yyyy-MM-dd HH:mm:ss"));//预约时间
                int medicalBehaviorId = datas.get(position).getOrderInfo().getMedicalBehaviorId();//类型
                // Codes 301, 302 and 303 map to treatment, operation and teaching. Any other code
                // clears the type text.
                if (medicalBehaviorId == AppConstants.PRACTICE_TYPE_TREAT) {
                    mMyaftreatmentHolder.type.setText(mContext.getResources().getString(R.string.appointment_treatment_text));
                } else if (medicalBehaviorId == AppConstants.PRACTICE_TYPE_OPERATION) {
                    mMyaftreatmentHolder.type.setText(mContext.getResources().getString(R.string.appointment_operation_text));
                } else if (medicalBehaviorId == AppConstants.PRACTICE_TYPE_TEACHING) {
                    mMyaftreatmentHolder.type.setText(mContext.getResources().getString(R.string.appointment_teaching_text));
                } else {
                    mMyaftreatmentHolder.type.setText("");
                }
                //状态为0或不小于3时隐藏接单次数
                if (StatusId==0){
                    mMyaftreatmentHolder.answer.setVisibility(View.GONE);
                }else if (StatusId>=3){
                    mMyaftreatmentHolder.answer.setVisibility(View.GONE);
                }else{
                    mMyaftreatmentHolder.answer.setVisibility(View.VISIBLE);
                }
                // The count is the order's took count followed by a resource suffix, and it is set
                // even when the view is hidden.
                mMyaftreatmentHolder.answer.setText(datas.get(position).getOrderInfo().getTookCount()+mContext.getResources().getString(R.string.numbers_accepted_text));//接单次数
                // Both click listeners capture the position from bind time and read datas only
                // when tapped, so they use whatever record sits at that index at the moment of the
                // tap.
                mMyaftreatmentHolder.answer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext,ChooseDoctorActivity.class);
                        intent.putExtra("id",datas.get(position).getOrderInfo().getId());
                        intent.putExtra("orderId",datas.get(position).getOrderInfo().getOrderNumber());
                        mContext.startActivity(intent);
                    }
                });
                // A zero amount prints 0 plus the currency suffix; any other amount goes through
                // Tools.getDoublePriceAfter first. For example, "0.00" parses to 0 and takes the
                // first branch.
                if (Double.parseDouble(datas.get(position).getOrderInfo().getAmount())==0){
                    mMyaftreatmentHolder.money.setText("0"+mContext.getResources().getString(R.string.rmb_text));
                }else{
                    mMyaftreatmentHolder.money.setText(Tools.getDoublePriceAfter(Double.parseDouble(datas.get(position).getOrderInfo().getAmount()))+mContext.getResources().getString(R.string.rmb_text));
                }
                // Besides the id and order number, the detail screen also receives the sponsor id
                // under the key doctorId.
                mMyaftreatmentHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, MyaftreatmentDetailActivity.class);
                        intent.putExtra("id",datas.get(position).getOrderInfo().getId());
                        intent.putExtra("doctorId",datas.get(position).getOrderInfo().getSponsorId());
                        intent.putExtra("orderId",datas.get(position).getOrderInfo().getOrderNumber());
                        mContext.startActivity(intent);
                    }
                });
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holer = null;
        View v;
        // Any view type other than 2 or 11 leaves holer null, and null is returned.
        switch (viewType) {
            case 2:
                v = mInflater.inflate(R.layout.item_mytreatment_askfor, null);
                holer = new MyaftreatmentHolder(v);
                break;
            case 11:
                v = mInflater.inflate(R.layout.item_iv_adimage, null);
                holer = new ImageHolder(v);
                break;
        }
        return holer;
    }

    /**
     * The view type comes from the data item itself, so each bean decides which layout its row
     * gets.
     */
    @Override
    public int getItemViewType(int position) {
        return datas.get(position).getViewType();
    }

    /**
     * Holds the order row's views. The constructor snapshots the default text colors of money and
     * moneyText so that each bind can restore them.
     */
    public class MyaftreatmentHolder extends RecyclerView.ViewHolder {
        TextView operation;
        TextView ispay;
        TextView ordercode;
        TextView time;
        TextView type;
        TextView answer;
        TextView money;
        LinearLayout layout;
        LinearLayout moneyLayout;
        TextView moneyText;
        ColorStateList defaultMoneyColors;
        ColorStateList defaultMoneyTextColors;

        public MyaftreatmentHolder(View view) {
            super(view);
            operation = (TextView) view.findViewById(R.id.mytreatment_askfor_tv_operationname);
            ispay = (TextView) view.findViewById(R.id.mytreatment_askfor_tv_ispay);
            ordercode = (TextView) view.findViewById(R.id.mytreatment_askfor_tv_ordercode);
            time = (TextView) view.findViewById(R.id.mytreatment_askfor_tv_time);
            type = (TextView) view.findViewById(R.id.mytreatment_askfor_tv_type);
            answer = (TextView) view.findViewById(R.id.mytreatment_askfor_tv_answer);
            money = (TextView) view.findViewById(R.id.mytreatment_askfor_tv_money);
            layout = (LinearLayout) view.findViewById(R.id.mytreatment_askfor_item_layout);
            moneyLayout = (LinearLayout) view.findViewById(R.id.mytreatment_askfor_layout_money);
            moneyText = (TextView) view.findViewById(R.id.mytreatment_askfor_tv_money_text);
            defaultMoneyColors = money.getTextColors();
            defaultMoneyTextColors = moneyText.getTextColors();
        }
    }

    /**
     * Holder for image rows of view type 11. It only looks up the image view, which the bind step
     * leaves as inflated.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {


        ImageView adIV;

        public ImageHolder(View view) {
            super(view);
            adIV = (ImageView) view.findViewById(R.id.item_iv_image);
        }
    }

}
