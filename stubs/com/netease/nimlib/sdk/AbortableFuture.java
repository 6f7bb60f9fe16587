// Stand-in for the NetEase IM SDK's AbortableFuture (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
