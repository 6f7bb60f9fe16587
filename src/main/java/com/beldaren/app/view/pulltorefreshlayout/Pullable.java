package com.beldaren.app.view.pulltorefreshlayout;

/** A scrolling view inside PullToRefreshLayout: says when it sits at its top or bottom edge. */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
