// Stand-in for the Tencent Cloud video player SDK's VideoInfo (not served by any registry): written from
// the app's calls. One video to play.
package com.tencent.qcload.playersdk.util;

public class VideoInfo {
    public enum VideoType { MP4 }

    public VideoType type;
    public String url;
}
