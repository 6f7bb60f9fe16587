/*
 * Callback invoked through onExit with one caller-chosen boolean, isCreator.
 */
package com.beldaren.app.interfaces;

/**
 * 主动退出列表刷新
 **/
public interface OnRoomCreaterExitListener {

    void onExit(boolean isCreator);
}
