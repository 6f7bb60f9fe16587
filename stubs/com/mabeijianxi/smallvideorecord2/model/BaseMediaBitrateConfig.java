// Stand-in for the small-video-record library's BaseMediaBitrateConfig (not served by any registry): written from the app's calls.
package com.mabeijianxi.smallvideorecord2.model;

public abstract class BaseMediaBitrateConfig {
    protected String velocity;

    public BaseMediaBitrateConfig setVelocity(String velocity) {
        this.velocity = velocity;
        return this;
    }
}
