/*
 * Shows orders in a RecyclerView, one row per OrderInfo, with the sponsor's avatar, name, order
 * title, order number, hospital name and hospital address. While binding, the hospital name,
 * address and district are looked up through the StorageManager, and the name and address found
 * are written back into that row's OrderInfo. Tapping a row opens DealwithDetailActivity with the
 * order id and then reports the tap to the PostOptionsListener given to setPostOptionsListener.
 * That listener must be set before any row is tapped.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.activity.DealwithDetailActivity;
import com.beldaren.app.beans.OrderInfo;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.view.CircleImageView;

import java.util.List;

public class TreatmentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ImageLoader imageLoader;
    private LayoutInflater mInflater;
    private DisplayImageOptions options;
    /**
     * Held by reference, so setData and clearData act on the caller's own list.
     */
    private List<OrderInfo> datas;
    private RecyclerView recyclerview;
    private PostOptionsListener optionsListener;
    private StorageManager storageManager;

    public TreatmentListAdapter(Context context, List<OrderInfo> datas,
                                RecyclerView recyclerView, StorageManager storageManager) {
        this.mContext = context;
        this.datas = datas;
        this.recyclerview = recyclerView;
        this.mInflater = LayoutInflater.from(mContext);
        this.imageLoader = ImageLoader.getInstance();
        this.options = ImageOptionUtils.getBaseImageOptions();
        this.storageManager = storageManager;
    }

    /**
     * Replaces the list reference and redraws every row; the old list is left untouched.
     */
    public void setData(List<OrderInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place, so the list passed to the constructor or to setData is
     * emptied for its owner too; then redraws.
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
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TreatmentOrderHolder mTreatmentOrderHolder = (TreatmentOrderHolder) holder;
        // A null or empty avatar URL skips loading, so the image view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(datas.get(position).getSponsorAvatar())) {
            imageLoader.displayImage(datas.get(position).getSponsorAvatar(), mTreatmentOrderHolder.doctoricon, options);
        }

        mTreatmentOrderHolder.doctorname.setText(datas.get(position).getSponsorName());
        mTreatmentOrderHolder.operation.setText(datas.get(position).getTitle());
        // The order number is appended directly to the localized label text.
        mTreatmentOrderHolder.ordercode.setText(mContext.getResources().
                getString(R.string.dwtreatment_ordernumber) + datas.get(position).getOrderNumber());
        //医院名称
        String hospitalName = storageManager.
                findHospitalNameById(datas.get(position).getHospitalId());
        // A name is appended to the label only when it is non-empty; otherwise the bare label
        // shows.
        if (hospitalName != null && !"".equals(hospitalName)) {
            mTreatmentOrderHolder.hospital.setText(mContext.getResources().
                    getString(R.string.dwtreatment_hospitalname) + hospitalName);
            datas.get(position).setHospitalName(hospitalName);
        } else {
            mTreatmentOrderHolder.hospital.setText(mContext.getResources().
                    getString(R.string.dwtreatment_hospitalname));
            // The lookup result, null or empty, is still stored on the order.
            datas.get(position).setHospitalName(hospitalName);
        }

        //医院地址
        String address = storageManager.
                findHospitalAddressById(datas.get(position).getHospitalId());
        // A hospital missing from storage has no district id, and then no district name.
        String districtId=storageManager.
                findDistrictIdById(datas.get(position).getHospitalId());
        // The district id comes back as a string and is parsed to an int for the name lookup; a
        // null or empty id skips the lookup.
        String fullname=TextUtils.isEmpty(districtId) ? "" : storageManager.
                findDistrictNameById(Integer.parseInt(districtId));
        if (fullname == null) {
            fullname = "";
        }
        // The district name is prefixed to the street address with no separator, so district "D"
        // and address "A" give "DA". A missing address leaves only the district name, so address
        // is never null after this.
        if (address != null) {
           address=fullname+address;
        } else {
            address=""+fullname;
        }
        // The combined address is empty only when both the district and the address are missing.
        // In that case only the label shows and "" is stored on the order.
        if (address != null && !"".equals(address)) {
            mTreatmentOrderHolder.address.setText(mContext.getResources().
                    getString(R.string.dwtreatment_hospitaladdress) + address);
            datas.get(position).setHospitalAddress(address);
        } else {
            mTreatmentOrderHolder.address.setText(mContext.getResources().
                    getString(R.string.dwtreatment_hospitaladdress));
            datas.get(position).setHospitalAddress("");
        }

        // A new listener is attached on every bind and captures the position it was bound at.
        mTreatmentOrderHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DealwithDetailActivity.class);
                intent.putExtra("id",datas.get(position).getId());
                mContext.startActivity(intent);
                // The listener hears about the tap only after the detail activity is started, with
                // the row layout and the action "finish".
                optionsListener.PostOptions(mTreatmentOrderHolder.layout,position,"finish");
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed without attaching, so the layout_* attributes on the item's root apply.
        View v = mInflater.inflate(R.layout.item_dwtreatment_order, parent, false);
        RecyclerView.ViewHolder holer = new TreatmentOrderHolder(v);
        return holer;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so the pool never moves a holder between positions
        // and one holder is inflated per position.
        return position;
    }

    public class TreatmentOrderHolder extends RecyclerView.ViewHolder {
        CircleImageView doctoricon;
        TextView doctorname;
        TextView operation;
        TextView ordercode;
        TextView hospital;
        TextView isdirectinal;
        TextView address;
        LinearLayout layout;

        public TreatmentOrderHolder(View view) {
            super(view);
            doctoricon = (CircleImageView) view.findViewById(R.id.order_ci_usericon);
            doctorname = (TextView) view.findViewById(R.id.order_tv_doctorname);
            operation = (TextView) view.findViewById(R.id.order_tv_treatment);
            ordercode = (TextView) view.findViewById(R.id.order_tv_ordercode);
            address = (TextView) view.findViewById(R.id.order_tv_address);
            hospital = (TextView) view.findViewById(R.id.order_tv_hospital);
            layout = (LinearLayout) view.findViewById(R.id.order_ll_bg);
        }
    }

    public void setPostOptionsListener(PostOptionsListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    /**
     * Callback for row taps; this adapter only ever sends the action "finish".
     */
    public interface PostOptionsListener {
         void PostOptions(View v, int position, String action);
    }
}
