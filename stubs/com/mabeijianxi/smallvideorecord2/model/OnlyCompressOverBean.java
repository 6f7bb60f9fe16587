// Stand-in for the small-video-record library's OnlyCompressOverBean (not served by any registry): written from the app's calls.
// The result of a compression: the path of the output video.
package com.mabeijianxi.smallvideorecord2.model;

public class OnlyCompressOverBean {
    private final String videoPath;
    private final boolean succeed;

    public OnlyCompressOverBean(String videoPath, boolean succeed) {
        this.videoPath = videoPath;
        this.succeed = succeed;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
