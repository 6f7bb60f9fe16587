/*
 * Holds a live-stream option code and a live ID for a message attachment. toJson sends both fields
 * through LiveOptionsAttachParser, while parserData and sendData read and write only the type.
 */
package com.beldaren.app.utils.emutils.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class LiveOptionsAttachment implements MsgAttachment {

    /**
     * Same key as the parser's type key, so parserData can read the parser's output.
     */
    private static final String OPTIONS_KEY = "type";

    /**
     * Option codes 0 to 6 are stored in type; the constructor accepts any int.
     */
    public static final int TYPE_DELETE_LIVE = 0;
    public static final int TYPE_DISABLE_LIVE = 1;
    public static final int TYPE_ENABLE_LIVE = 2;
    public static final int TYPE_FINISH_LIVE = 3;
    public static final int TYPE_ATTENTION_LIVE = 4;
    public static final int TYPE_PAUSE_LIVE = 5;//直播暂停
    public static final int TYPE_RESUME_LIVE = 6;//直播恢复


    private int type;
    private int liveID;

    public LiveOptionsAttachment(int type, int liveID) {
        this.type = type;
        this.liveID = liveID;
    }

    @Override
    public String toJson(boolean send) {
        // Ignores send and includes liveID, unlike sendData(), which writes only the type.
        return LiveOptionsAttachParser.sendData(type, liveID);
    }

    /**
     * Changes only type; a null object or one without the key leaves the attachment as it was.
     */
    public void parserData(JSONObject data) {
        if (data != null && data.containsKey(OPTIONS_KEY)) {
            this.type = data.getIntValue(OPTIONS_KEY);
        }
    }

    public JSONObject sendData() {
        JSONObject object = new JSONObject();
        object.put(OPTIONS_KEY, this.type);
        return object;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLiveID() {
        return liveID;
    }

    public void setLiveID(int liveID) {
        this.liveID = liveID;
    }
}
