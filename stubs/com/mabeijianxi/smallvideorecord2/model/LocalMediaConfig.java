// Stand-in for the small-video-record library's LocalMediaConfig (not served by any registry): written from the app's calls.
// The compression job: source video and settings.
package com.mabeijianxi.smallvideorecord2.model;

public class LocalMediaConfig {
    String videoPath;
    int captureThumbnailsTime, frameRate;
    float scale;
    BaseMediaBitrateConfig compressConfig;

    public String getVideoPath() {
        return videoPath;
    }

    public static class Buidler {
        private final LocalMediaConfig config = new LocalMediaConfig();

        public Buidler setVideoPath(String path) {
            config.videoPath = path;
            return this;
        }

        public Buidler captureThumbnailsTime(int seconds) {
            config.captureThumbnailsTime = seconds;
            return this;
        }

        public Buidler doH264Compress(BaseMediaBitrateConfig compressConfig) {
            config.compressConfig = compressConfig;
            return this;
        }

        public Buidler setScale(float scale) {
            config.scale = scale;
            return this;
        }

        public Buidler setFramerate(int frameRate) {
            config.frameRate = frameRate;
            return this;
        }

        public LocalMediaConfig build() {
            return config;
        }
    }
}
