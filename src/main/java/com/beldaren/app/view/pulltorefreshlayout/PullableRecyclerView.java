/*
 * Gives a pull-to-refresh container the edge state of a RecyclerView. Each pull is allowed only
 * when its flag is on and the list can scroll no further in that direction.
 */
package com.beldaren.app.view.pulltorefreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** RecyclerView that PullToRefreshLayout can pull at its top (refresh) and bottom (load more). */
public class PullableRecyclerView extends RecyclerView implements Pullable {
    /**
     * Flags set by callers; setCanLoadMore(false) blocks the bottom pull while the top pull still
     * works.
     */
    private boolean canRefresh = true, canLoadMore = true;

    public PullableRecyclerView(Context context) {
        super(context);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    @Override
    public boolean canPullDown() {
        return canRefresh && !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        // Direction 1 checks downward scrolling, so this is true only once the bottom edge is
        // reached.
        return canLoadMore && !canScrollVertically(1);
    }
}
