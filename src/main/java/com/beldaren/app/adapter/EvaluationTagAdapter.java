/*
 * Shows EvaluationTag items as tags of a fixed width, computed from the given width. Each tag's
 * selected state follows the item's own flag. The edit flag from the constructor decides whether
 * tags are clickable and focusable, while the tag layout is registered as a child click in both
 * modes.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.EvaluationTag;
import com.beldaren.app.utils.ScreenUtils;

import java.util.List;

public class EvaluationTagAdapter extends BaseQuickAdapter<EvaluationTag, BaseViewHolder> {
    private Context mContext;
    private int tagWidth;
    private boolean canEdit;

    public EvaluationTagAdapter(Context context, int width, @LayoutRes int layoutResId, @Nullable List<EvaluationTag> data, boolean edit) {
        super(layoutResId, data);
        mContext = context;
        // The tag width is half of the width left after subtracting 80dp, using integer division.
        // If dip2px gives 240 for 80dp, a width of 1080 yields (1080 - 240) / 2 = 420.
        tagWidth = (width - ScreenUtils.dip2px(context, 80)) / 2;
        canEdit = edit;
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluationTag item) {
        RelativeLayout layoutTag = helper.getView(R.id.layoutTag);
        TextView textTag = (TextView) helper.getView(R.id.textTag);

        ViewGroup.LayoutParams params = layoutTag.getLayoutParams();
        params.width = tagWidth;
        layoutTag.setLayoutParams(params);
        textTag.setText("" + item.getTags());
        // Selection comes straight from the item, so toggling a tag means changing the item's flag
        // and rebinding.
        layoutTag.setSelected(item.isSelected());
        // Both modes set focusable and clickable explicitly, so a recycled row always takes this
        // adapter's mode.
        if (!canEdit) {
            layoutTag.setFocusable(false);
            layoutTag.setClickable(false);
        } else {
            layoutTag.setFocusable(true);
            layoutTag.setClickable(true);
        }
        helper.addOnClickListener(R.id.layoutTag);
    }
}
