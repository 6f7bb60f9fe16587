/*
 * Binds department choices for symptom search into grid cells. Each cell gets a fixed height
 * worked out from the width passed in, a category name and a logo image loaded through GlideUtils.
 * The whole cell is registered as a child click target.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.FindDoctorSubjectPartInfo;
import com.beldaren.app.utils.GlideUtils;

import java.util.List;

/**
 * Description : 症状搜索科室选择adapter
 */
public class SubjectAdapter extends BaseQuickAdapter<FindDoctorSubjectPartInfo, BaseViewHolder> {
    private Context mContext;
    private int itemHeight;

    public SubjectAdapter(Context context, int layoutId, List<FindDoctorSubjectPartInfo> data, int width) {
        super(layoutId, data);
        this.mContext = context;
        // Keeps a 186:146 width-to-height ratio; multiplying before the integer division avoids
        // losing precision, so a width of 372 gives 372*146/186 = 292.
        itemHeight = (width * 146) / 186;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindDoctorSubjectPartInfo item) {
        if (item != null) {
            RelativeLayout subjectLayout = helper.getView(R.id.itemLayout);
            ViewGroup.LayoutParams layoutParams = subjectLayout.getLayoutParams();
            // The height is set on every bind, so a recycled cell always gets the computed height
            // rather than the height from its XML.
            layoutParams.height = itemHeight;
            subjectLayout.setLayoutParams(layoutParams);
            helper.setText(R.id.subjectName, item.getCategory());
            ImageView subjectLogo = helper.getView(R.id.subjectLogo);
            // The URL comes from getLogoColor; null is passed to showImage.
            GlideUtils.init().url(item.getLogoColor()).targetView(subjectLogo).showImage(null);
            // Taps are reported through the BaseQuickAdapter child-click listener, not the item
            // click listener.
            helper.addOnClickListener(R.id.itemLayout);
        }
    }
}
