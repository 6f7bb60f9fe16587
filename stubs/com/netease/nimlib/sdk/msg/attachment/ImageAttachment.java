// Stand-in for the NetEase IM SDK's ImageAttachment (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

public class ImageAttachment extends FileAttachment {
    private int width, height;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    protected void put(JSONObject o) {
        o.put("w", width);
        o.put("h", height);
    }
}
