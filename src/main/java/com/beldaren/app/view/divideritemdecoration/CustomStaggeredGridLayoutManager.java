package com.beldaren.app.view.divideritemdecoration;

import android.support.v7.widget.StaggeredGridLayoutManager;

/** Staggered grid manager of the photo strips and grids (span count, orientation). */
public class CustomStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public CustomStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
