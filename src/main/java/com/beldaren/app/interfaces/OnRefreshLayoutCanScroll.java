package com.beldaren.app.interfaces;

/**
 * RefreshRecyclerView 是否禁止滑动监听
 **/
public interface OnRefreshLayoutCanScroll {
    /**
     * 设置是否可以移动，当滑动子ViewPager时禁止移动，以免滑动冲突
     */
    void setCanScrollMove(boolean canScroller);
}
