/*
 * Lets a pull-to-refresh container ask a ListView whether it rests at an edge. It answers from the
 * list's own vertical scroll limits and keeps no state of its own.
 */
package com.beldaren.app.view.pulltorefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** ListView that PullToRefreshLayout can pull at its top (refresh) and bottom (load more). */
public class PullableListView extends ListView implements Pullable {
    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        // canScrollVertically(-1) asks about moving further up, so this is true only when nothing
        // lies above.
        return !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        return !canScrollVertically(1);
    }
}
