/*
 * Callback receiving an int option code together with an int total size.
 */
package com.beldaren.app.interfaces;

/**
 * 视频直播界面，暂停或者恢复播放
 **/
public interface OnLiveOptionListener {
    void options(int option, int totalSize);
}
