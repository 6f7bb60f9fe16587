/*
 * Binds appointment visit rows into the same item layout as the diagnosis list, mapping each visit
 * status to a label, a color and the cancel button. Only status 1 shows the cancel button, and the
 * complete button stays hidden in every case, so only the row and cancel taps are registered as
 * child clicks.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.AppointmentVisitInfo;

import java.util.List;

public class AppointmentVisitAdapter extends BaseQuickAdapter<AppointmentVisitInfo, BaseViewHolder> {
	private Context mContext;

	public AppointmentVisitAdapter(Context mContext, List<AppointmentVisitInfo> data) {
		super(R.layout.activity_appointment_diagnosis_item, data);
		this.mContext = mContext;
	}

	@Override
	protected void convert(BaseViewHolder helper, AppointmentVisitInfo item) {
		if (!TextUtils.isEmpty(item.getUserName())) {
			helper.setText(R.id.customerName, item.getUserName());
		}
		if (!TextUtils.isEmpty(item.getWorkRoomTitle())) {
			helper.setText(R.id.studioName, item.getWorkRoomTitle());
		}
		if (!TextUtils.isEmpty(item.getVisitDate())) {
			helper.setText(R.id.dateTime, item.getVisitDate());
		}
		// Both buttons are hidden on each bind because rows are recycled.
		helper.setVisible(R.id.complete_btn, false);
		helper.setVisible(R.id.cancel_btn, false);

		String stateStr = "";
		// Pale red is the default, so statuses 1 and 2 and any unknown value keep it, while 3 and
		// 4 switch to grey.
		int stateColorId = mContext.getResources().getColor(R.color.bg_text_pale_red);
		switch (item.getVisitStatus()) {
			// 预约进行中
			case 1:
				stateStr = mContext.getString(R.string.create_studio_make_appointment);
				helper.setVisible(R.id.cancel_btn, true);
				break;
			// 预约成功
			case 2:
				stateStr = mContext.getString(R.string.make_appointment_success);
				break;
			// 预约失败
			case 3:
				stateStr = mContext.getString(R.string.create_studio_make_appointment_failure);
				stateColorId = mContext.getResources().getColor(R.color.textcolor2);
				break;

			// 取消
			case 4:
				stateStr = mContext.getString(R.string.create_studio_been_cancelled);
				stateColorId = mContext.getResources().getColor(R.color.textcolor2);
				break;
			// An unknown status shows an empty label.
			default:
				break;
		}
		helper.setTextColor(R.id.state_tv, stateColorId);
		helper.setText(R.id.state_tv, stateStr);

		helper.addOnClickListener(R.id.rootLayout)
				.addOnClickListener(R.id.cancel_btn);
	}
}
