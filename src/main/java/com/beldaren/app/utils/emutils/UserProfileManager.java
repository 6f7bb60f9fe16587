package com.beldaren.app.utils.emutils;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户资料的同步监听
 */
public class UserProfileManager {
    private final List<EaseManager.DataSyncListener> syncContactInfosListeners = new ArrayList<>();
    private boolean sdkInited = false;

    public synchronized boolean init(Context context) {
        sdkInited = true;
        return true;
    }

    public void addSyncContactInfoListener(EaseManager.DataSyncListener listener) {
        if (listener != null && !syncContactInfosListeners.contains(listener)) {
            syncContactInfosListeners.add(listener);
        }
    }

    public void removeSyncContactInfoListener(EaseManager.DataSyncListener listener) {
        syncContactInfosListeners.remove(listener);
    }

    /**
     * The profile is kept on this device, so the sync completes at once; it succeeds when a
     * user is logged in.
     */
    public void asyncGetCurrentUserInfo() {
        boolean success = sdkInited && !TextUtils.isEmpty(EMChatManager.getInstance().getCurrentUser());
        for (EaseManager.DataSyncListener listener : new ArrayList<>(syncContactInfosListeners)) {
            listener.onSyncComplete(success);
        }
    }
}
