// Stand-in for the small-video-record library's AutoVBRMode (not served by any registry): written from the app's calls.
// Variable bit rate at a quality level (the library's default when none is given).
package com.mabeijianxi.smallvideorecord2.model;

public class AutoVBRMode extends BaseMediaBitrateConfig {
    private final int crf;

    public AutoVBRMode() {
        this(28);
    }

    public AutoVBRMode(int crf) {
        this.crf = crf;
    }
}
