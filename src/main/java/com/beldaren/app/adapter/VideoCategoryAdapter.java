/*
 * Lists SubjectInfo categories with BaseQuickAdapter, one row per subject inflated from
 * infotype_item_layout. Each row shows the subject name and marks the selected subject with a
 * highlight color and a visible indicator view.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.SubjectInfo;

import java.util.List;

public class VideoCategoryAdapter extends BaseQuickAdapter<SubjectInfo, BaseViewHolder> {

    public VideoCategoryAdapter(Context mContext, List<SubjectInfo> datas) {
        super(R.layout.infotype_item_layout,datas);
        // Stores the context in the base class's mContext field, which convert uses to resolve
        // colors.
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectInfo item) {

        TextView infotypeTV=helper.getView(R.id.infotype_item_text);
        View infotypeView=helper.getView(R.id.infotype_item_view);
        helper.setText(R.id.infotype_item_text,item.getSubjectName());
        if (item != null && item.isCurSelected()) {
            infotypeTV.setTextColor(mContext.getResources().getColor(R.color.search_selected_text_color));
            infotypeView.setVisibility(View.VISIBLE);
        }else {
            infotypeTV.setTextColor(mContext.getResources().getColor(R.color.search_unselected_text_color));
            // INVISIBLE rather than GONE keeps the indicator's space, so rows do not shift when
            // the selection changes.
            infotypeView.setVisibility(View.INVISIBLE);
        }
    }
}
