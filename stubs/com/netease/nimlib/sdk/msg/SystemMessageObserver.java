// Stand-in for the NetEase IM SDK's SystemMessageObserver (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.Observers;

public class SystemMessageObserver {
    final Observers<Integer> unread = new Observers<>();

    public void observeUnreadCountChange(Observer<Integer> observer, boolean register) {
        unread.register(observer, register);
    }
}
