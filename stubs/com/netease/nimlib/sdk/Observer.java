// Stand-in for the NetEase IM SDK's Observer (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
