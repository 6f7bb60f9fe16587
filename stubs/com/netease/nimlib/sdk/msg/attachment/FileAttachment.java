// Stand-in for the NetEase IM SDK's FileAttachment (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

/**
 * Fields of a file attachment, written by toJson as one flat JSON object; subclasses add their
 * keys through put, and the path is left out when sending.
 */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String md5;
    protected String url;
    protected long size;
    protected String displayName;
    protected String extension;

    public String getPath() {
        return path;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    protected void put(JSONObject o) {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        if (!send && path != null) o.put("path", path);
        o.put("md5", md5);
        o.put("url", url);
        o.put("size", size);
        o.put("name", displayName);
        o.put("ext", extension);
        put(o);
        return o.toJSONString();
    }
}
