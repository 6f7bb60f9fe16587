/*
 * Binds appointment diagnosis rows for a BaseQuickAdapter list, turning each item's subscribe
 * status into a status label, a text color and a choice of which of the two action buttons to
 * show. Each bind starts with both buttons hidden and the cancel label restored, then the status
 * switch shows what applies, and a doctor view hides both buttons again. Taps on the row and on
 * both buttons are registered as child clicks for the owner to handle.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.AppointmentDiagnosisInfo;

import java.util.List;

public class AppointmentDiagnosisAdapter extends BaseQuickAdapter<AppointmentDiagnosisInfo, BaseViewHolder> {
	private Context mContext;
	private boolean isDoctor;

	public AppointmentDiagnosisAdapter(Context mContext, boolean isDoctor, List<AppointmentDiagnosisInfo> data) {
		super(R.layout.activity_appointment_diagnosis_item, data);
		this.mContext = mContext;
		this.isDoctor = isDoctor;
	}

	@Override
	protected void convert(BaseViewHolder helper, AppointmentDiagnosisInfo item) {
		if (!TextUtils.isEmpty(item.getUserName())) {
			helper.setText(R.id.customerName, item.getUserName());
		}
		if (!TextUtils.isEmpty(item.getWorkRoomTitle())) {
			helper.setText(R.id.studioName, item.getWorkRoomTitle());
		}
		if (!TextUtils.isEmpty(item.getSubscribeDate())) {
			helper.setText(R.id.dateTime, item.getSubscribeDate());
		}
		// Both buttons are hidden first so that a recycled row never shows buttons left from its
		// previous status.
		helper.setVisible(R.id.complete_btn, false);
		helper.setVisible(R.id.cancel_btn, false);
		// The cancel button gets its layout text back on every bind, as status 3 may swap it out.
		TextView cancelBtn = helper.getView(R.id.cancel_btn);
		// The tag is written only on a view's first bind, so it keeps the layout's own cancel
		// label however often status 3 relabels the button.
		if (cancelBtn.getTag() == null) {
			cancelBtn.setTag(cancelBtn.getText());
		}
		cancelBtn.setText((CharSequence) cancelBtn.getTag());

		String stateStr = "";
		int stateColorId = 0;
		// Statuses 1 to 3 use pale red and 4 to 6 use grey; any other value leaves an empty label
		// with color 0.
		switch (item.getSubscribeStatus()) {
			// 待支付
			case 1:
				stateStr = mContext.getString(R.string.create_studio_be_paid);
				stateColorId = mContext.getResources().getColor(R.color.bg_text_pale_red);
				helper.setVisible(R.id.complete_btn, true);
				helper.setVisible(R.id.cancel_btn, true);
				helper.setText(R.id.complete_btn, R.string.appointment_options_pay);
				break;
			// 已预约
			case 2:
				stateStr = mContext.getString(R.string.create_studio_make_appointment);
				stateColorId = mContext.getResources().getColor(R.color.bg_text_pale_red);
				helper.setVisible(R.id.cancel_btn, true);
				break;
			// 已诊断
			case 3:
				stateStr = mContext.getString(R.string.create_studio_diagnosis_treatment);
				stateColorId = mContext.getResources().getColor(R.color.bg_text_pale_red);
				helper.setVisible(R.id.complete_btn, true);
				helper.setText(R.id.complete_btn, R.string.appointment_options_complete);
				// For status 3 the cancel button appears as a refund request only when the price
				// is above zero; at price 0 it stays hidden.
				if (item.getPrice() > 0) {
					helper.setText(R.id.cancel_btn, R.string.appointment_options_refund_apply);
					helper.setVisible(R.id.cancel_btn, true);
				}
				break;
			// 预约失败
			case 4:
				stateStr = mContext.getString(R.string.create_studio_make_appointment_failure);
				stateColorId = mContext.getResources().getColor(R.color.textcolor2);
				break;
			// 完成
			case 5:
				stateStr = mContext.getString(R.string.create_studio_been_completed);
				stateColorId = mContext.getResources().getColor(R.color.textcolor2);
				break;
			// 取消
			case 6:
				stateStr = mContext.getString(R.string.create_studio_been_cancelled);
				stateColorId = mContext.getResources().getColor(R.color.textcolor2);
				break;
			default:
				break;
		}
		helper.setTextColor(R.id.state_tv, stateColorId);
		helper.setText(R.id.state_tv, stateStr);

		// Doctors see only the status text, whatever the status is.
		if (isDoctor) {
			helper.setVisible(R.id.complete_btn, false);
			helper.setVisible(R.id.cancel_btn,false);
		}

		helper.addOnClickListener(R.id.rootLayout)
				.addOnClickListener(R.id.complete_btn)
				.addOnClickListener(R.id.cancel_btn);
	}
}
