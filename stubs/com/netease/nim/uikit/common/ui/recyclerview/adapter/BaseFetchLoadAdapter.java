// Stand-in for the NetEase IM UI kit's BaseFetchLoadAdapter (not served): only its load-more listener is used by the app; MsgAdapter does the paging.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

public class BaseFetchLoadAdapter {
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
