/*
 * Callback receiving the new x and y offsets followed by the previous ones.
 */
package com.beldaren.app.interfaces;

public interface ScrollViewChangeListener {
    void onScrollChanged(int x, int y, int oldX, int oldY);
}
