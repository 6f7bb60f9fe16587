// Stand-in for the NetEase IM SDK's LocationAttachment (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSONObject;

public class LocationAttachment implements MsgAttachment {
    private String address;
    private double latitude, longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject o = new JSONObject();
        o.put("title", address);
        o.put("lat", latitude);
        o.put("lng", longitude);
        return o.toJSONString();
    }
}
