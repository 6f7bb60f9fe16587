// Stand-in for the NetEase IM UI kit's SimpleCallback (not served): written from the app's calls.
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
