/*
 * Clears the NIM UI kit's cache of chat-room members when the user logs out.
 */
package com.beldaren.app.utils.emutils;

import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;

/**
 * 聊天室帮助类
 */
public class ChatRoomHelper {
    /**
     * 注销时清除所有聊天室成员缓存
     */
    public static void logout() {
        ChatRoomMemberCache.getInstance().clear();
    }
}
