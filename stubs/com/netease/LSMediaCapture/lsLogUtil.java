// Stand-in for the NetEase live streaming SDK's lsLogUtil (not served by any registry): written from the app's calls.
package com.netease.LSMediaCapture;

import android.util.Log;

public class lsLogUtil {
    public enum LogLevel { INFO }

    private static final lsLogUtil INSTANCE = new lsLogUtil();

    public static lsLogUtil instance() {
        return INSTANCE;
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
