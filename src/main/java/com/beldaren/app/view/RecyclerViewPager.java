package com.beldaren.app.view;

import android.content.Context;
import android.util.AttributeSet;

/** The schedule's week pager: a RecyclerView that settles on whole pages (lsjwzh RecyclerViewPager). */
public class RecyclerViewPager extends com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager {
    public RecyclerViewPager(Context context) {
        super(context);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
