// Stand-in for the JPush JPushInterface (not served by any registry): written from the app's calls.
// No push server can be reached; it keeps the alias the app sets and whether push is stopped.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String alias;
    private static boolean stopped;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static synchronized void stopPush(Context context) {
        stopped = true;
    }

    public static synchronized void resumePush(Context context) {
        stopped = false;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void setAlias(Context context, String a, TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            alias = a;
        }
        if (callback != null) callback.gotResult(0, a, null);
    }
}
