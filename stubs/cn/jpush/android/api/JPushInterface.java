// Stand-in for the JPush JPushInterface (not served by any registry): written from the app's calls.
// No push server can be reached; it keeps the alias the app sets.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void setAlias(Context context, String a, TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            alias = a;
        }
        if (callback != null) callback.gotResult(0, a, null);
    }
}
