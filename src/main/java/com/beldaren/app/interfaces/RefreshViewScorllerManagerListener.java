/*
 * Callback handing implementers one boolean that switches movement on or off.
 */
package com.beldaren.app.interfaces;

public interface RefreshViewScorllerManagerListener {

    /**
     * 设置CustomViewPager是否可以移动
     */
    void canScoller(boolean canScroller);
}
