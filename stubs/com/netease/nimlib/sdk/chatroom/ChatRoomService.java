// Stand-in for the NetEase IM SDK's ChatRoomService (not served in the form the app calls): in-process chat rooms. A room is made by the
// app's server (create, with its creator's account), as NetEase's server makes it; entering a room not made fails with 404.
// Members, profiles and messages are kept per room. Messages and member in/out notifications reach the room's observers;
// a sender is not sent its own messages back.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.Result;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.MessageImpl;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomService {
    private static class Room {
        ChatRoomInfo info;
        final Map<String, ChatRoomMember> online = new LinkedHashMap<>();
        final Map<String, ChatRoomMemberUpdate> profiles = new HashMap<>();
        final List<ChatRoomMessage> history = new ArrayList<>();
    }

    /** The rooms the app's server made (room id to creator account): kept on the IM server, so a client's init keeps them. */
    private static final Map<String, String> made = new HashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, Integer> enterErrors = new HashMap<>();

    private static ChatRoomServiceObserver observer() {
        return NIMClient.getService(ChatRoomServiceObserver.class);
    }

    /** The app's server makes a room (or names its creator again). */
    public static void create(String roomId, String creator) {
        synchronized (made) {
            made.put(roomId, creator);
        }
    }

    /** The room, or null when the app's server has not made it. */
    private Room room(String roomId) {
        String creator;
        synchronized (made) {
            creator = made.get(roomId);
        }
        Room r = rooms.get(roomId);
        if (r == null && creator == null) return null;
        if (r == null) rooms.put(roomId, r = new Room());
        if (r.info == null) r.info = new ChatRoomInfo(roomId, creator);
        return r;
    }

    private ChatRoomMember member(Room r, String roomId, String account) {
        ChatRoomMemberUpdate p = r.profiles.get(account);
        UserInfo u = NIMClient.getService(UserService.class).getUserInfo(account);
        String nick = p != null ? p.getNick() : u != null ? u.getName() : null;
        String avatar = p != null ? p.getAvatar() : u != null ? u.getAvatar() : null;
        MemberType type = account.equals(r.info.getCreator()) ? MemberType.CREATOR : MemberType.NORMAL;
        return new ChatRoomMember(roomId, account, type, nick, avatar);
    }

    /**
     * The retryCount argument is ignored here: this stub tries once and answers at once, while the
     * SDK retries entering up to that count when entering fails.
     */
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        String me = NIMClient.account();
        String roomId = data.getRoomId();
        if (me == null) {
            enterErrors.put(roomId, ResponseCode.RES_EXCEPTION);
            return Result.fail(ResponseCode.RES_EXCEPTION);
        }
        observer().status.notify(new ChatRoomStatusChangeData(roomId, StatusCode.CONNECTING));
        observer().status.notify(new ChatRoomStatusChangeData(roomId, StatusCode.LOGINING));
        ChatRoomMember m;
        ChatRoomInfo info;
        synchronized (this) {
            Room r = room(roomId);
            if (r == null) {
                enterErrors.put(roomId, ResponseCode.RES_ENONEXIST);
                return Result.fail(ResponseCode.RES_ENONEXIST);
            }
            m = member(r, roomId, me);
            r.online.put(me, m);
            r.info.setOnlineUserCount(r.online.size());
            info = r.info;
            enterErrors.put(roomId, ResponseCode.RES_SUCCESS);
        }
        observer().status.notify(new ChatRoomStatusChangeData(roomId, StatusCode.LOGINED));
        notifyMember(roomId, me, m.getNick(), NotificationType.ChatRoomMemberIn);
        return Result.ok(new EnterChatRoomResultData(info, m));
    }

    private void notifyMember(String roomId, String account, String nick, NotificationType type) {
        MessageImpl n = new MessageImpl(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.notification);
        n.setFromAccount(account);
        n.setDirect(MsgDirectionEnum.In);
        n.setStatus(MsgStatusEnum.success);
        n.setAttachment(new ChatRoomNotificationAttachment(type, account, nick));
        observer().receive.notify(Collections.<ChatRoomMessage>singletonList(n));
    }

    public synchronized int getEnterErrorCode(String roomId) {
        Integer code = enterErrors.get(roomId);
        return code == null ? ResponseCode.RES_SUCCESS : code;
    }

    public void exitChatRoom(String roomId) {
        leave(roomId, NIMClient.account());
    }

    private void leave(String roomId, String account) {
        ChatRoomMember m;
        synchronized (this) {
            Room r = rooms.get(roomId);
            m = r == null || account == null ? null : r.online.remove(account);
            if (m != null) r.info.setOnlineUserCount(r.online.size());
        }
        if (m == null) return;
        observer().status.notify(new ChatRoomStatusChangeData(roomId, StatusCode.UNLOGIN));
        notifyMember(roomId, account, m.getNick(), NotificationType.ChatRoomMemberExit);
    }

    /** The account's login ends (logout or another account): it is put out of every room it is in. */
    public void kickOutAll(String account) {
        List<String> ids = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, Room> e : rooms.entrySet()) if (e.getValue().online.containsKey(account)) ids.add(e.getKey());
        }
        for (String id : ids) {
            leave(id, account);
            observer().kickOut.notify(new ChatRoomKickOutEvent(ChatRoomKickOutEvent.ChatRoomKickOutReason.ILLEGAL_STATE));
        }
    }

    public synchronized InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        Room r = room(roomId);
        return r == null ? Result.<ChatRoomInfo>fail(ResponseCode.RES_ENONEXIST) : Result.ok(r.info);
    }

    /** Kept as the account's profile in the room, also before it enters. */
    public synchronized InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update, boolean needNotify, Map<String, Object> extension) {
        // needNotify and extension are ignored here, so no member-update notification reaches the
        // room's observers, while the SDK broadcasts one to the room when needNotify is true.
        String me = NIMClient.account();
        if (me == null) return Result.fail(ResponseCode.RES_EXCEPTION);
        Room r = room(roomId);
        if (r == null) return Result.fail(ResponseCode.RES_ENONEXIST);
        r.profiles.put(me, update);
        if (r.online.containsKey(me)) r.online.put(me, member(r, roomId, me));
        return Result.ok(null);
    }

    /**
     * The time argument is ignored here, so repeated calls return the same first online members up
     * to limit instead of paging back from that time as the SDK does. Because member() only gives
     * CREATOR or NORMAL, a GUEST query here always returns an empty list, unlike the SDK.
     */
    public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        Room r = room(roomId);
        if (r == null) return Result.fail(ResponseCode.RES_ENONEXIST);
        List<ChatRoomMember> out = new ArrayList<>();
        for (ChatRoomMember m : r.online.values()) {
            if (out.size() < limit && (type == MemberQueryType.GUEST) == (m.getMemberType() == MemberType.GUEST)) out.add(m);
        }
        return Result.ok(out);
    }

    public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        Room r = room(roomId);
        if (r == null) return Result.fail(ResponseCode.RES_ENONEXIST);
        List<ChatRoomMember> out = new ArrayList<>();
        for (String a : accounts) out.add(r.online.containsKey(a) ? r.online.get(a) : member(r, roomId, a));
        return Result.ok(out);
    }

    /** Kept in the room's history; other members' observers get it with custom attachments read back by the parsers. */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage msg, boolean resend) {
        String me = NIMClient.account();
        synchronized (this) {
            Room r = rooms.get(msg.getSessionId());
            if (me == null || r == null || !r.online.containsKey(me)) {
                msg.setStatus(MsgStatusEnum.fail);
                return Result.fail(me == null ? ResponseCode.RES_EXCEPTION : ResponseCode.RES_ENONEXIST);
            }
            if (msg.getFromAccount() == null) msg.setFromAccount(me);
            msg.setStatus(MsgStatusEnum.success);
            r.history.add(msg);
        }
        if (!me.equals(msg.getFromAccount())) {
            msg.setAttachment(NIMClient.getService(MsgService.class).reparse(msg.getAttachment()));
            msg.setDirect(MsgDirectionEnum.In);
            observer().receive.notify(Collections.singletonList(msg));
        }
        return Result.ok(null);
    }
}
