package com.beldaren.app.utils.emutils.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析：附件 JSON 为 {"type": 类型, "data": 数据}
 */
public class CustomAttachParser implements MsgAttachmentParser {
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /**
     * Returns null for bad JSON, for a missing "data" and for types it does not know.
     */
    @Override
    public MsgAttachment parse(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            JSONObject data = object.getJSONObject(KEY_DATA);
            if (data != null && object.getIntValue(KEY_TYPE) == CustomAttachmentType.SnapChat) {
                return new SnapChatAttachment(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
