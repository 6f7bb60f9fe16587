/*
 * Single-method callback that hands implementers one boolean flag about exiting.
 */
package com.beldaren.app.interfaces;

public interface OnExitLivePlayListener {
    void exitLive(boolean isExit);
}
