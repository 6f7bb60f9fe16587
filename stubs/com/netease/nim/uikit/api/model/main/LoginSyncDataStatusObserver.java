// Stand-in for the NetEase IM UI kit's LoginSyncDataStatusObserver (not served): the in-process IM has nothing to sync after login, so it only keeps a flag.
package com.netease.nim.uikit.api.model.main;

public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();
    private boolean synced;

    public static LoginSyncDataStatusObserver getInstance() {
        return instance;
    }

    public void reset() {
        synced = false;
    }

    public void onSynced() {
        synced = true;
    }

    public boolean isSynced() {
        return synced;
    }
}
