// Stand-in for the NetEase IM SDK's AudioAttachment (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

public class AudioAttachment extends FileAttachment {
    private long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    protected void put(JSONObject o) {
        o.put("dur", duration);
    }
}
