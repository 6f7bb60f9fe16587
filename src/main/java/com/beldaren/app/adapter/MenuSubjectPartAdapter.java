/*
 * Lists doctor departments for searching. Each cell's info block is three eighths of the screen
 * width, the cell's selected state follows the item, and its logo is either a local image for the
 * "all" entry or a gray logo loaded from a URL. Taps on the whole cell are reported as child
 * clicks.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.FindDoctorSubjectPartInfo;
import com.beldaren.app.utils.GlideUtils;

import java.util.List;

/**
 * 找医生科室
 */

public class MenuSubjectPartAdapter extends BaseQuickAdapter<FindDoctorSubjectPartInfo, BaseViewHolder> {

    private int itemWidth;

    public MenuSubjectPartAdapter(Context mContext, List<FindDoctorSubjectPartInfo> data, int screenWidth) {
        super(R.layout.item_list_subject_part, data);
        // Computed once. Example: a 1080px screen gives 1080*3/8 = 405px.
        itemWidth = screenWidth * 3 / 8;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindDoctorSubjectPartInfo item) {

        RelativeLayout subjectPart = helper.getView(R.id.subjectPart);
        // Drives the selected look of the whole cell through the view's selected state.
        subjectPart.setSelected(item.isSelected());

        LinearLayout subjectInfo = helper.getView(R.id.subjectInfo);
        ViewGroup.LayoutParams layoutParams = subjectInfo.getLayoutParams();
        layoutParams.width = itemWidth;
        subjectInfo.setLayoutParams(layoutParams);

        ImageView subjectPartLogo = helper.getView(R.id.subjectPartLogo);
        // An id of -1 marks the "all departments" entry, which uses a bundled image instead of a
        // URL.
        if (item.getId() == -1) {
            subjectPartLogo.setImageResource(R.mipmap.img_subject_part_all);
        } else {
            GlideUtils.init().url(item.getLogoGray()).targetView(subjectPartLogo).showImage(null);
        }

        helper.setText(R.id.subjectPartName, item.getCategory());
        helper.addOnClickListener(R.id.subjectPart);
    }
}
