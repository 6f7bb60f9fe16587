// Stand-in for the NetEase IM UI kit's ChatRoomMemberCache (not served): chat room members per room, fetched from ChatRoomService when missing.
package com.netease.nim.uikit.impl.cache;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomMemberCache {
    private static final ChatRoomMemberCache instance = new ChatRoomMemberCache();
    private final Map<String, Map<String, ChatRoomMember>> cache = new HashMap<>();

    public static ChatRoomMemberCache getInstance() {
        return instance;
    }

    public synchronized void clearRoomCache(String roomId) {
        cache.remove(roomId);
    }

    public synchronized void clear() {
        cache.clear();
    }

    public synchronized void saveMyMember(ChatRoomMember member) {
        Map<String, ChatRoomMember> m = cache.get(member.getRoomId());
        if (m == null) cache.put(member.getRoomId(), m = new HashMap<>());
        m.put(member.getAccount(), member);
    }

    public synchronized ChatRoomMember getChatRoomMember(String roomId, String account) {
        Map<String, ChatRoomMember> m = cache.get(roomId);
        return m == null ? null : m.get(account);
    }

    public void fetchMember(final String roomId, String account, final SimpleCallback<ChatRoomMember> callback) {
        ChatRoomMember cached = getChatRoomMember(roomId, account);
        if (cached != null) {
            if (callback != null) callback.onResult(true, cached, 200);
            return;
        }
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomId, Collections.singletonList(account))
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> members) {
                        ChatRoomMember m = members.isEmpty() ? null : members.get(0);
                        if (m != null) saveMyMember(m);
                        if (callback != null) callback.onResult(m != null, m, 200);
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callback != null) callback.onResult(false, null, code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callback != null) callback.onResult(false, null, 1000);
                    }
                });
    }
}
