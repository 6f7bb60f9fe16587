/*
 * Callback for finished loads, tagged with load type 0, 1 or 2.
 */
package com.beldaren.app.interfaces;

/**
 * DataCompleteListener加载完成监听
 */
public interface OnDataCompleteListener {

    int LOADTYPE_NORMAL = 0;
    int LOADTYPE_REFRESH = 1;
    int LOADTYPE_LOADMORE = 2;

    void isComplete(int loadType);
}
