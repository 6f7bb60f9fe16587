// Stand-in for the NetEase IM SDK's MsgAttachmentParser (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
