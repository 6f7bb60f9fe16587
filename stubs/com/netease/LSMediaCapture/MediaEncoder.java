// Stand-in for the NetEase live streaming SDK's MediaEncoder (not served by any registry): written from the app's calls.
// Encodes nothing: it keeps the settings it is given and reports itself ready.
package com.netease.LSMediaCapture;

public class MediaEncoder {
    private int width, height, frameRate, bitrate;

    public boolean init(int width, int height, int frameRate, int bitrate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        return width > 0 && height > 0;
    }
}
