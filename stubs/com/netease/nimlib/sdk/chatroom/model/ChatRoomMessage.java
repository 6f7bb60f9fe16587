// Stand-in for the NetEase IM SDK's ChatRoomMessage (not served in the form the app calls): written from the app's calls.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ChatRoomMessage extends IMMessage {
}
