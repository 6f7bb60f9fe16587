// Stand-in for the NetEase IM UI kit's MsgListFetchLoadMoreView (not served): the text shown in the list's load-more row per state.
package com.netease.nim.uikit.common.ui.recyclerview.loadmore;

public class MsgListFetchLoadMoreView {
    public static final int LOADING = 1, FAIL = 2, END = 3;

    public String text(int state) {
        return state == LOADING ? "加载中..." : state == FAIL ? "加载失败，点击重试" : state == END ? "没有更多消息了" : "";
    }
}
