/*
 * Gives every cell a right and bottom inset the size of the divider and paints the divider into
 * those insets. The drawable comes from ListDividerItemDecoration.divider, which falls back to a
 * one-pixel grey line.
 */
package com.beldaren.app.view.divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Draws the style's list divider right of and below every cell of a grid. */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    public GridDividerItemDecoration(Context context, int styleRes) {
        mDivider = ListDividerItemDecoration.divider(context, styleRes);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A drawable that reports no positive intrinsic width uses its height instead, so the
        // vertical and horizontal lines have the same thickness.
        int w = mDivider.getIntrinsicWidth() > 0 ? mDivider.getIntrinsicWidth() : mDivider.getIntrinsicHeight();
        int h = mDivider.getIntrinsicHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom line runs w past the cell's right edge to fill the corner where the two
            // lines meet.
            mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + w, child.getBottom() + h);
            mDivider.draw(c);
            mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + w, child.getBottom());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int w = mDivider.getIntrinsicWidth() > 0 ? mDivider.getIntrinsicWidth() : mDivider.getIntrinsicHeight();
        outRect.set(0, 0, w, mDivider.getIntrinsicHeight());
    }
}
