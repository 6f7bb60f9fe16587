// Stand-in for the NetEase IM UI kit's NimUIKitImpl (not served): written from the app's calls.
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimUIKitImpl {
    private static ContactEventListener contactEventListener;

    /** Logs in; on success the kit counts as synced. */
    public static AbortableFuture<LoginInfo> doLogin(LoginInfo info, final RequestCallback<LoginInfo> callback) {
        AbortableFuture<LoginInfo> f = NIMClient.getService(AuthService.class).login(info);
        f.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LoginSyncDataStatusObserver.getInstance().onSynced();
                if (callback != null) callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) callback.onException(exception);
            }
        });
        return f;
    }

    /**
     * Nothing is kept in this stub, unlike the UI kit, which stores the account for its later
     * account lookups.
     */
    public static void setAccount(String a) {
    }

    public static void clearCache() {
        ChatRoomMemberCache.getInstance().clear();
    }

    public static void setContactEventListener(ContactEventListener listener) {
        contactEventListener = listener;
    }

    public static ContactEventListener getContactEventListener() {
        return contactEventListener;
    }
}
