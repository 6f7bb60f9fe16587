// Stand-in for the small-video-record library's Log (not served by any registry): written from the app's calls.
package com.mabeijianxi.smallvideorecord2;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
