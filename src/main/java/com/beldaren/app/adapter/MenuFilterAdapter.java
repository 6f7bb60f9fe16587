/*
 * Shows filter options, using a row layout supplied by the caller. In label mode each option's
 * TextView is forced to a fixed width so four fit per row. Each option's selected flag is mapped
 * to the view's selected state, and taps on the name are reported as child clicks.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.MenuFilterInfo;
import com.beldaren.app.utils.ScreenUtils;

import java.util.List;

/**
 * 搜索条件列表Adapter
 */
public class MenuFilterAdapter extends BaseQuickAdapter<MenuFilterInfo, BaseViewHolder> {

    /**
     * Any type other than TYPE_LABLE is bound like TYPE_LIST, with no width change.
     */
    public static final int TYPE_LIST = 1;
    public static final int TYPE_LABLE = 2;

    private int type;

    private int itemWidth;

    public MenuFilterAdapter(Context context, int layoutResId, List<MenuFilterInfo> data, int type,int screenWidth) {
        super(layoutResId, data);
        this.type = type;
        if (type == TYPE_LABLE ){
            // Only label mode computes a width; in list mode itemWidth stays 0 and is never read.
            // Example: a 1080px screen at density 3 gives 35dp = 105px, so (1080-105)/4 = 975/4,
            // which gives 243px.
            itemWidth = (screenWidth - ScreenUtils.dip2px(context,35))/4;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuFilterInfo item) {
        TextView menuName = helper.getView(R.id.menuName);
        if (type == TYPE_LABLE){
            ViewGroup.LayoutParams params= menuName.getLayoutParams();
            params.width = itemWidth ;
            menuName.setLayoutParams(params);
        }
        menuName.setText(item.getFilterName());
        // Set on every bind, so a recycled row reflects the current item's selection.
        menuName.setSelected(item.isSelected());
        helper.addOnClickListener(R.id.menuName);
    }
}
