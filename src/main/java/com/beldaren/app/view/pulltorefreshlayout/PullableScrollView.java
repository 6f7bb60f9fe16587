/*
 * Wraps a ScrollView for a pull-to-refresh container. It reports the top and bottom edges, each
 * gated by a caller-set flag, and forwards every scroll change to one optional listener.
 */
package com.beldaren.app.view.pulltorefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.beldaren.app.interfaces.ScrollViewChangeListener;

/** ScrollView that PullToRefreshLayout can pull at its top (refresh) and bottom (load more). */
public class PullableScrollView extends ScrollView implements Pullable {
    /**
     * Both flags default to true; each gates one of the can-pull answers below.
     */
    private boolean canRefresh = true, canLoadMore = true;
    /**
     * Single listener slot: setting a new one replaces the old, and null stops the forwarding.
     */
    private ScrollViewChangeListener scrollViewChangeListener;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setScrollViewChangeListener(ScrollViewChangeListener listener) {
        scrollViewChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Runs the base handling first, then passes the same four offsets on; with no listener
        // set, only the base class handles the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewChangeListener != null) scrollViewChangeListener.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean canPullDown() {
        return canRefresh && !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        return canLoadMore && !canScrollVertically(1);
    }
}
