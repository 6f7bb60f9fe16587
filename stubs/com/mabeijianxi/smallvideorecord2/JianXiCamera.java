// Stand-in for the small-video-record library's JianXiCamera (not served by any registry): written from the app's calls.
// Keeps the folder the compressed videos go to.
package com.mabeijianxi.smallvideorecord2;

public class JianXiCamera {
    private static String videoCachePath;
    private static boolean debug;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static String getVideoCachePath() {
        return videoCachePath;
    }

    public static void initialize(boolean isDebug, String logPath) {
        debug = isDebug;
    }
}
