// Stand-in for the NetEase IM SDK's InvocationFuture (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
