// Stand-in for the NetEase IM SDK's MsgAttachment (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
