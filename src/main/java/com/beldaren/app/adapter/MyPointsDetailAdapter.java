/*
 * Binds point-history records to a single item layout through BaseQuickAdapter, showing the change
 * type, the creation time and a signed point count.
 */
package com.beldaren.app.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.MyPointDetailInfo;

import java.util.List;

public class MyPointsDetailAdapter extends BaseQuickAdapter<MyPointDetailInfo, BaseViewHolder> {
	public MyPointsDetailAdapter(List<MyPointDetailInfo> data) {
		super(R.layout.mypoints_detail_item, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, MyPointDetailInfo item) {
		helper.setText(R.id.pointsTitle, item.getChangeType());
		helper.setText(R.id.pointsTime, item.getCreatedOnUtc());
		TextView pointsCount = helper.getView(R.id.pointsCount);
		// A value that already contains a minus sign is shown unchanged, for example -20. Anything
		// else gets a plus prefix, so 15 becomes +15, an empty value becomes + and a null one
		// becomes +null.
		if (!TextUtils.isEmpty(item.getScorePoints()) && item.getScorePoints().contains("-")) {
			pointsCount.setText(item.getScorePoints());
		} else {
			pointsCount.setText("+" + item.getScorePoints());
		}

	}
}
