/*
 * Callback that receives a single boolean flag saying whether scrolling is possible.
 */
package com.beldaren.app.interfaces;

public interface OnBannerScrollListener {

    void isCanScroll(boolean isScroll);
}
