// Stand-in for the NetEase IM SDK's RequestCallback (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
