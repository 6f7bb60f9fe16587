/*
 * Binds each CouponInfo to the fixed item_customer_coupon layout. It shows the amount via
 * Tools.getPrice, maps the use-state id to an unused, used or expired label, maps the consult-type
 * id to a type title, and fills in the validity window. The couponPay flag given at construction
 * hides the use button even for unused coupons. Only the use button is registered for child
 * clicks.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.CouponInfo;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.utils.Tools;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponInfo, BaseViewHolder> {

    private Context mContext;
    /**
     * When true, unused coupons get no use button. The flag is set once, in the constructor.
     */
    private boolean isCouponPay = false;

    public CouponAdapter(Context context, boolean couponPay, @Nullable List<CouponInfo> data) {
        super(R.layout.item_customer_coupon, data);
        mContext = context;
        isCouponPay = couponPay;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponInfo item) {
        helper.setText(R.id.couponValue, Tools.getPrice(item.getMaximumAmount()));
        TextView couponState = helper.getView(R.id.couponState);
        TextView couponType = helper.getView(R.id.couponType);
        TextView couponDate = helper.getView(R.id.couponDate);
        TextView couponUse = helper.getView(R.id.couponUse);

        // State 1 is unused, 2 is used and 3 is expired. The use button is visible only for state
        // 1 when couponPay is false. Any other id leaves the state text and button visibility as
        // the recycled row last had them.
        switch (item.getCouponUseStateId()) {
            case 1:
                couponState.setText(R.string.coupon_state_type_unused);
                if (isCouponPay) {
                    couponUse.setVisibility(View.GONE);
                } else {
                    couponUse.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                couponState.setText(R.string.coupon_state_type_used);
                couponUse.setVisibility(View.GONE);
                break;
            case 3:
                couponState.setText(R.string.coupon_state_type_expired);
                couponUse.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // An unknown consult type likewise leaves the previous row's type title in place.
        switch (item.getConsultTypeId()) {
            case AppConstants.CONSULTTYPE_ONLINE:
                couponType.setText(R.string.coupon_type_title_online);
                break;
            case AppConstants.CONSULTTYPE_HEALTH:
                couponType.setText(R.string.coupon_type_title_guide);
                break;
            case AppConstants.CONSULTTYPE_VIDEO:
                couponType.setText(R.string.coupon_type_title_video);
                break;
            default:
                break;
        }
        // The format string receives the start and end date strings as given, in that order, with
        // no parsing.
        couponDate.setText(String.format(mContext.getString(R.string.coupon_expired_time), item.getUseStartDateTime(), item.getUseEndDateTime()));
        helper.addOnClickListener(R.id.couponUse);
    }
}
