/*
 * Lists CreateStudioTimeSections rows. Each row is labeled with the title plus a 1-based number,
 * its start and end time, and a weekday name from CreateStudioTimeSections.getWeekByIndex. The
 * delete control is registered as a child click.
 */
package com.beldaren.app.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.request.params.CreateStudioTimeSections;

import java.util.List;

public class CreateStudioTimeAdapter extends BaseQuickAdapter<CreateStudioTimeSections, BaseViewHolder> {
    private String title;

    public CreateStudioTimeAdapter(@LayoutRes int layoutResId, @Nullable List<CreateStudioTimeSections> data, String title) {
        super(layoutResId, data);
        this.title = title;
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateStudioTimeSections item) {
        // Subtracting the header count makes numbering start at 1 for the first data row. For
        // example, with one header the item at layout position 1 gets title + 1.
        helper.setText(R.id.item_time, title + (helper.getLayoutPosition() - getHeaderLayoutCount() + 1));
        helper.setText(R.id.item_time_blue, item.getStartTime() + " 一 " + item.getEndTime());
        helper.setText(R.id.item_time_gray, CreateStudioTimeSections.getWeekByIndex(item.getWeek()));
        helper.addOnClickListener(R.id.delete_time);
    }

}
