// Stand-in for ConvenientBanner's CBLoopViewPager (not served by any registry): written from the app's calls.
package com.bigkoo.convenientbanner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/** The banner's pager; tells its listener that pull-to-refresh must wait while a finger drags the pages. */
public class CBLoopViewPager extends ViewPager {
    public interface OnRefreshListener {
        void isCanRefresh(boolean isCanRefresh);
    }

    private OnRefreshListener onRefreshListener;

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onRefreshListener != null) {
            int a = ev.getActionMasked();
            onRefreshListener.isCanRefresh(a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
