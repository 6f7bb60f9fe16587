/*
 * Turns live-stream option messages to and from JSON with a "type" and an "id" integer. parse
 * builds a LiveOptionsAttachment from incoming text, and sendData builds the text that
 * LiveOptionsAttachment.toJson sends, so both use the same two keys.
 */
package com.beldaren.app.utils.emutils.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class LiveOptionsAttachParser implements MsgAttachmentParser {
    private static final String KEY_TYPE = "type";
    private static final String LIVE_KEY = "id";

    @Override
    public MsgAttachment parse(String json) {
        LiveOptionsAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // getInteger gives null for a missing key, and unboxing it throws; the catch then
            // returns null, as it does for malformed or null input.
            int optionType = object.getInteger(KEY_TYPE);
            int liveid = object.getInteger(LIVE_KEY);
            attachment = new LiveOptionsAttachment(optionType, liveid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return attachment;
    }

    /**
     * For example, sendData(3, 42) gives an object with type 3 and id 42, which parse turns back
     * into the same pair.
     */
    public static String sendData(int type, int liveID) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        object.put(LIVE_KEY, liveID);
        return object.toJSONString();
    }
}
