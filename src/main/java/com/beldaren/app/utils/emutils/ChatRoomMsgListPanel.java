/*
 * Shows chat-room messages in a ListView through a plain ArrayAdapter, one text line per message.
 * Incoming messages are kept only when their session id equals container.account, while sent
 * messages are always added. Each addition appends to both the message list and the adapter, which
 * keeps the two in step. Nicknames come from the message's extension, then from the member cache,
 * then from the account. reload swaps the container and empties both lists.
 */
package com.beldaren.app.utils.emutils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天室消息列表：每条消息显示为“昵称：内容”，主播（房间创建者）的消息带“[主播]”。
 * 布局中有 id 为 messageListView 的 ListView 时使用它，否则自行创建并加到 rootView 中。
 */
public class ChatRoomMsgListPanel {
    /**
     * The field is not final because reload replaces it. Filtering and member lookups always read
     * the current container.
     */
    private Container container;
    private final String creator;
    private final String creatorAvatarUrl;
    /**
     * Runs parallel to the adapter's strings: index i in both refers to the same message.
     */
    private final List<ChatRoomMessage> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final ListView listView;

    public ChatRoomMsgListPanel(Container container, View rootView, String creatorAvatarUrl, String creator) {
        this.container = container;
        this.creator = creator;
        this.creatorAvatarUrl = creatorAvatarUrl;
        Context context = rootView.getContext();
        // getIdentifier returns 0 when the app defines no such id; in that case no lookup is
        // attempted.
        int id = context.getResources().getIdentifier("messageListView", "id", context.getPackageName());
        View found = id == 0 ? null : rootView.findViewById(id);
        if (found instanceof ListView) {
            listView = (ListView) found;
        } else {
            listView = new ListView(context);
            // Index 0 puts the created list before the root's existing children. If the root is
            // not a ViewGroup, the list is left unattached.
            if (rootView instanceof ViewGroup) {
                ((ViewGroup) rootView).addView(listView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // Normal transcript mode scrolls to new items only while the last item is already visible;
        // scrollToBottom forces the scroll.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
    }

    public void reload(Container container) {
        this.container = container;
        items.clear();
        adapter.clear();
    }

    public void onIncomingMessage(List<ChatRoomMessage> messages) {
        for (ChatRoomMessage message : messages) {
            // Messages for other rooms are dropped. The scroll still runs even when nothing was
            // added.
            if (TextUtils.equals(message.getSessionId(), container.account)) {
                add(message);
            }
        }
        scrollToBottom();
    }

    public void onMsgSend(ChatRoomMessage message) {
        add(message);
        scrollToBottom();
    }

    private void add(ChatRoomMessage message) {
        items.add(message);
        // A message from creator with nick Tom and content hi reads "[主播]Tom：hi".
        adapter.add((TextUtils.equals(message.getFromAccount(), creator) ? "[主播]" : "") + nickOf(message) + "：" + message.getContent());
    }

    /**
     * Nick from the message's remote extension, else from the member cache, else the account.
     */
    private String nickOf(ChatRoomMessage message) {
        Map<String, Object> ext = message.getRemoteExtension();
        if (ext != null && ext.get("nick") != null && !TextUtils.isEmpty(ext.get("nick").toString())) {
            return ext.get("nick").toString();
        }
        // The container's account serves as the room id for the member cache.
        ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(container.account, message.getFromAccount());
        if (member != null && !TextUtils.isEmpty(member.getNick())) {
            return member.getNick();
        }
        return message.getFromAccount();
    }

    public void scrollToBottom() {
        if (adapter.getCount() > 0) {
            // setSelection jumps to the last row. An empty list is skipped so that -1 is never
            // selected.
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
        // Forces the visible rows to refresh from the adapter.
        adapter.notifyDataSetChanged();
    }

    public void onDestroy() {
        // Only the message list is cleared; the adapter keeps its lines.
        items.clear();
    }
}
