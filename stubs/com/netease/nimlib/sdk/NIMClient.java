// Stand-in for the NetEase IM SDK's NIMClient (not served in the form the app calls): an in-process IM; services are single instances kept here.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static Handler handler;
    private static Context context;

    /** Once per process: starts with no services, so no observer of an earlier run stays. With stored login info the SDK logs in by itself. */
    public static synchronized void init(Context ctx, LoginInfo info, SDKOptions opts) {
        services.clear();
        handler = null;
        context = ctx == null ? null : ctx.getApplicationContext();
        if (info != null) getService(AuthService.class).login(info);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object s = services.get(clazz);
        if (s == null) {
            try {
                s = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no service " + clazz.getName(), e);
            }
            services.put(clazz, s);
        }
        return (T) s;
    }

    public static void toggleNotification(boolean on) {
    }

    public static Context getContext() {
        return context;
    }

    /** The account logged in now, or null. */
    public static String account() {
        return getService(AuthService.class).getAccount();
    }

    static synchronized void post(Runnable r) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(r);
    }
}
