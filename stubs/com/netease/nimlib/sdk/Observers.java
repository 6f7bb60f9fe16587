// Stand-in for the NetEase IM SDK's observer registration (not served in the form the app calls): keeps registered observers and tells them on the main thread.
package com.netease.nimlib.sdk;

import java.util.ArrayList;
import java.util.List;

public class Observers<T> {
    private final List<Observer<T>> list = new ArrayList<>();

    public synchronized void register(Observer<T> observer, boolean register) {
        list.remove(observer);
        if (register && observer != null) list.add(observer);
    }

    public void notify(final T event) {
        final List<Observer<T>> copy;
        synchronized (this) {
            copy = new ArrayList<>(list);
        }
        NIMClient.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> o : copy) o.onEvent(event);
            }
        });
    }
}
