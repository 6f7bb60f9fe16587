// Stand-in for the NetEase IM SDK's MsgService (not served in the form the app calls): keeps P2P/team messages per session with status, unread
// counts and recent contacts per account, and tells the registered observers.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.Result;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageImpl;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps all messages in process, with no network step as in the SDK: sendMessage files a message
 * under its session, updates the recent contacts of sender and peer, and queues P2P messages in
 * the peer's inbox. deliverNotifications later turns the logged-in account's inbox into incoming
 * copies for the receive observers.
 */
public class MsgService {
    private final Map<String, List<IMMessage>> sessions = new HashMap<>();
    private final Map<String, Map<String, RecentContact>> recents = new HashMap<>();
    private final Map<String, List<IMMessage>> inbox = new HashMap<>();
    private final List<MsgAttachmentParser> parsers = new ArrayList<>();

    private static MsgServiceObserve observe() {
        return NIMClient.getService(MsgServiceObserve.class);
    }

    private static String key(String me, String sessionId, SessionTypeEnum type) {
        if (type != SessionTypeEnum.P2P) return type + ":" + sessionId;
        return me.compareTo(sessionId) < 0 ? me + "|" + sessionId : sessionId + "|" + me;
    }

    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        for (MsgAttachmentParser p : parsers) if (p.getClass() == parser.getClass()) return;
        parsers.add(parser);
    }

    /** What a receiver gets for a custom attachment: its sent JSON read back by a registered parser. */
    public synchronized MsgAttachment reparse(MsgAttachment attachment) {
        if (attachment == null) return null;
        String json = attachment.toJson(true);
        for (MsgAttachmentParser p : parsers) {
            MsgAttachment a = p.parse(json);
            if (a != null) return a;
        }
        return attachment;
    }

    /** Stores the message in its session; the peer's unread count and both recent lists follow. */
    public InvocationFuture<Void> sendMessage(IMMessage msg, boolean resend) {
        String me = NIMClient.account();
        if (me == null) {
            msg.setStatus(MsgStatusEnum.fail);
            return Result.fail(ResponseCode.RES_EXCEPTION);
        }
        String peer = msg.getSessionId();
        synchronized (this) {
            List<IMMessage> list = sessions.get(key(me, peer, msg.getSessionType()));
            if (list == null) sessions.put(key(me, peer, msg.getSessionType()), list = new ArrayList<>());
            if (!resend || !list.contains(msg)) list.add(msg);
            // Marked success at once, whereas in the SDK the status changes only after the server
            // answers.
            msg.setStatus(MsgStatusEnum.success);
            recent(me, peer, msg);
            if (msg.getSessionType() == SessionTypeEnum.P2P) {
                RecentContact r = recent(peer, me, msg);
                r.setUnreadCount(r.getUnreadCount() + 1);
                if (!me.equals(peer)) {
                    List<IMMessage> in = inbox.get(peer);
                    if (in == null) inbox.put(peer, in = new ArrayList<>());
                    in.add(msg);
                }
            }
        }
        observe().recent.notify(queryRecentContactsBlock());
        if (me.equals(peer)) observe().receive.notify(Collections.singletonList(msg));
        return Result.ok(null);
    }

    private RecentContact recent(String owner, String contact, IMMessage last) {
        Map<String, RecentContact> m = recents.get(owner);
        if (m == null) recents.put(owner, m = new HashMap<>());
        RecentContact r = m.get(contact);
        if (r == null) m.put(contact, r = new RecentContact(contact, last.getSessionType()));
        r.setLast(last);
        return r;
    }

    /** Messages of a session, oldest first, skipping the newest offset ones, at most limit. */
    public synchronized InvocationFuture<List<IMMessage>> queryMessageList(String sessionId, SessionTypeEnum type, long offset, int limit) {
        String me = NIMClient.account();
        List<IMMessage> list = me == null ? null : sessions.get(key(me, sessionId, type));
        List<IMMessage> out = new ArrayList<>();
        if (list != null) {
            int end = (int) Math.max(0, list.size() - offset);
            out.addAll(list.subList(Math.max(0, end - limit), end));
        }
        return Result.ok(out);
    }

    /** The logged-in account's sessions, newest first. */
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        Map<String, RecentContact> m = recents.get(String.valueOf(NIMClient.account()));
        List<RecentContact> out = m == null ? new ArrayList<RecentContact>() : new ArrayList<>(m.values());
        Collections.sort(out, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return out;
    }

    /**
     * The body is empty in this stub, so the new status is not stored anywhere, unlike the SDK,
     * which writes it to its local message database.
     */
    public void updateIMMessageStatus(IMMessage msg) {
    }

    /** Attachments are already at hand in process: the transfer completes at once. */
    public AbortableFuture<Void> downloadAttachment(IMMessage msg, boolean thumb) {
        MsgAttachment a = msg.getAttachment();
        long size = a instanceof FileAttachment ? ((FileAttachment) a).getSize() : 0;
        msg.setAttachStatus(AttachStatusEnum.transferred);
        observe().progress.notify(new AttachmentProgress(msg.getUuid(), size, size));
        return Result.ok(null);
    }

    /** The P2P messages waiting for the logged-in account come in as the peer's (session = sender). */
    public void deliverNotifications() {
        List<IMMessage> in;
        synchronized (this) {
            in = inbox.remove(String.valueOf(NIMClient.account()));
        }
        if (in != null) {
            List<IMMessage> got = new ArrayList<>();
            for (IMMessage m : in) {
                MessageImpl r = new MessageImpl(m.getFromAccount(), m.getSessionType(), m.getMsgType());
                r.setFromAccount(m.getFromAccount());
                r.setContent(m.getContent());
                r.setAttachment(reparse(m.getAttachment()));
                r.setDirect(MsgDirectionEnum.In);
                r.setStatus(MsgStatusEnum.success);
                got.add(r);
            }
            observe().receive.notify(got);
        }
    }
}
