/*
 * Fills a ListView with order rows that show payment status, title, order number, creation date,
 * hospital, district and address, medical behaviour and amount. Rows are reused through a
 * ViewHolder kept in the view tag. Status and behaviour ids pick a string resource. The hospital
 * name, address and district come from StorageManager lookups by the order's hospital id. The
 * amount string is parsed to a double and shown with the currency label.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.app.R;
import com.beldaren.app.beans.OrderInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.utils.Tools;

import java.util.List;

public class SteadPaymentAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderInfo> datas;
    private LayoutInflater inflater;
    /**
     * Obtained once in the constructor and used for the hospital and district lookups on every
     * getView call.
     */
    private StorageManager storageManager;

    public SteadPaymentAdapter(Context context, List<OrderInfo> datas) {
        this.mContext = context;
        this.datas = datas;
        inflater = LayoutInflater.from(mContext);
        this.storageManager = StorageManager.getInstance(mContext);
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
        ViewHolder holder = null;
        // Views are inflated and their children looked up only when no recycled view is supplied;
        // otherwise the cached holder is taken from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_steadpayment, null);
            holder.title = (TextView) convertView.findViewById(R.id.mytreatment_accept_tv_title);//标题
            holder.time = (TextView) convertView.findViewById(R.id.mytreatment_accept_tv_time);//时间
            holder.ordercode = (TextView) convertView.findViewById(R.id.mytreatment_accept_tv_ordercode);//订单编号
            holder.hospital = (TextView) convertView.findViewById(R.id.mytreatment_accept_tv_hospital);//医院
            holder.address = (TextView) convertView.findViewById(R.id.mytreatment_accept_tv_address);//地址
            holder.behavior = (TextView) convertView.findViewById(R.id.mytreatment_accept_tv_behavior);//行为
            holder.ispay = (TextView) convertView.findViewById(R.id.mytreatment_accept_tv_ispay);
            holder.money = (TextView) convertView.findViewById(R.id.mytreatment_accept_tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OrderInfo info = datas.get(position);
        if (info != null) {
            // Status ids map as follows: 100 is cancelled, 4 is paid, 3 is confirmed, 5 and 6 are
            // finished, and 1 and 2 are accepting. Any other id clears the text.
            if (info.getStatusId() == 100) {
                holder.ispay.setText(mContext.getResources().getString(R.string.order_canceled_text));
            } else if (info.getStatusId() == 4) {
                holder.ispay.setText(mContext.getResources().getString(R.string.order_payed_text));
            } else if (info.getStatusId() == 3) {
                holder.ispay.setText(mContext.getResources().getString(R.string.order_confirmed_text));
            } else if (info.getStatusId() == 5 || info.getStatusId() == 6) {
                holder.ispay.setText(mContext.getResources().getString(R.string.order_already_finished_text));
            } else  if (info.getStatusId() == 2) {
                // Status ids 2 and 1 show the same accepting label in two separate branches.
                holder.ispay.setText(mContext.getResources().getString(R.string.order_accepting_text));
            } else if (info.getStatusId() == 1) {
                holder.ispay.setText(mContext.getResources().getString(R.string.order_accepting_text));
            } else {
                holder.ispay.setText("");
            }

            holder.title.setText(info.getTitle());
            holder.ordercode.setText(info.getOrderNumber());
            holder.time.setText(Tools.timeStamp2Date(info.getCreatedTime(), "yyyy-MM-dd"));
            // These two values are replaced below in every branch by the storage lookups, so the
            // hospital and address the row finally shows always come from storage by hospital id.
            holder.hospital.setText(info.getHospitalName());
            holder.address.setText(info.getHospitalAddress());
            String hospitalName = storageManager.findHospitalNameById(info.getHospitalId());
            if (!TextUtils.isEmpty(hospitalName)) {
                holder.hospital.setText(hospitalName);
            }else{
                holder.hospital.setText("");
            }

            String address = storageManager.findHospitalAddressById(info.getHospitalId());
            // The district id comes back as text and is parsed with Integer.parseInt, so a
            // non-empty id that is not a number throws NumberFormatException.
            String districtId = storageManager.findDistrictIdById(info.getHospitalId());
            // A hospital missing from storage has no district id, and then no district name.
            String fullname= !TextUtils.isEmpty(districtId) ? storageManager.findDistrictNameById(Integer.parseInt(districtId)) : "";
            // The district name is put directly before the address with no separator. Example:
            // "Eastside" and "No. 5 Road" give "EastsideNo. 5 Road". With no address, only the
            // district name is shown.
            if (!TextUtils.isEmpty(address)) {
                holder.address.setText(fullname+address);
            } else {
                holder.address.setText("" + fullname);
            }
            int medicalBehaviorId = info.getMedicalBehaviorId();
            // Behaviour ids: 301 is treatment, 302 is operation and 303 is teaching. Other ids
            // clear the text.
            if (medicalBehaviorId == AppConstants.PRACTICE_TYPE_TREAT) {
                holder.behavior.setText(mContext.getResources().getString(R.string.appointment_treatment_text));
            } else if (medicalBehaviorId == AppConstants.PRACTICE_TYPE_OPERATION) {
                holder.behavior.setText(mContext.getResources().getString(R.string.appointment_operation_text));
            } else if (medicalBehaviorId == AppConstants.PRACTICE_TYPE_TEACHING) {
                holder.behavior.setText(mContext.getResources().getString(R.string.appointment_teaching_text));
            } else {
                holder.behavior.setText("");
            }
            // getAmount must be numeric text, since parseDouble throws on null or other text. Any
            // value equal to zero, for example "0.00", shows as "0" plus the currency label, and
            // other amounts go through Tools.getDoublePriceAfter.
            if (Double.parseDouble(info.getAmount()) == 0) {
                holder.money.setText("0"+mContext.getResources().getString(R.string.rmb_text));
            }else {
                holder.money.setText( Tools.getDoublePriceAfter(Double.parseDouble(info.getAmount())) + mContext.getResources().getString(R.string.rmb_text));
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView time;
        TextView ordercode;
        TextView hospital;
        TextView address;
        TextView behavior;
        TextView ispay;
        TextView money;
    }
}
