package com.beldaren.app.view.divideritemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/** Leaves a gap after each photo tile: to its right in a horizontal strip, below it in a vertical list. */
public class PhotoDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int orientation;

    public PhotoDividerItemDecoration(Context context, int orientation) {
        this.space = (int) (10 * context.getResources().getDisplayMetrics().density);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == StaggeredGridLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, space, 0);
        } else {
            outRect.set(0, 0, 0, space);
        }
    }
}
