/*
 * Reserves space below each row, or to the right of each column, as large as the divider, and
 * paints the divider there. The position follows the child's margin and translation, so the line
 * moves with item animations. The drawable comes from divider, which GridDividerItemDecoration
 * shares.
 */
package com.beldaren.app.view.divideritemdecoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Draws the theme's list divider between the rows (VERTICAL) or columns (HORIZONTAL) of a list. */
public class ListDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    /**
     * Compared with LinearLayoutManager.VERTICAL; any other value is treated as horizontal.
     */
    private final int mOrientation;

    public ListDividerItemDecoration(Context context, int orientation) {
        mDivider = divider(context, 0);
        mOrientation = orientation;
    }

    /** The android:listDivider of the given style (0 = the context's theme), else a thin grey line. */
    static Drawable divider(Context context, int styleRes) {
        // A styleRes of 0 reads the attribute from the context's theme; any other value reads it
        // from that style resource.
        TypedArray a = styleRes == 0 ? context.obtainStyledAttributes(new int[]{android.R.attr.listDivider})
                : context.obtainStyledAttributes(styleRes, new int[]{android.R.attr.listDivider});
        Drawable d = a.getDrawable(0);
        // The TypedArray is recycled once the drawable has been read from it.
        a.recycle();
        // A drawable with no positive intrinsic height would produce zero-sized offsets, so it is
        // replaced by the grey line as well.
        return d != null && d.getIntrinsicHeight() > 0 ? d : new SizedColorDrawable(0xffe5e5e5, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = mOrientation == LinearLayoutManager.VERTICAL;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                // Adding translationY keeps the line under a row that is moving during an item
                // animation.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // The line spans the parent's width inside its padding.
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop(), left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    /** A colour line with a size, for when the theme gives no divider. */
    static class SizedColorDrawable extends ColorDrawable {
        /**
         * This pixel size is reported as both the intrinsic height and width, so either
         * orientation gets a line of that thickness; the fallback uses 1.
         */
        private final int size;

        SizedColorDrawable(int color, int size) {
            super(color);
            this.size = size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }
    }
}
