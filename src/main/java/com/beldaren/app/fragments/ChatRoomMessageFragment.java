/*
 * Runs the message side of a live-stream chat room. init stores the room, creator and stream ids,
 * registers a NIM observer for incoming chat room messages, builds or reloads the message list and
 * input panels on the inflated root view, and starts a repeating poll of the server's viewer
 * count. Each incoming batch is split three ways: member enter and exit notifications adjust
 * onlineNormalCount, custom option messages go to the OnLiveOptionListener, and the rest go to the
 * list panel. Outgoing messages arrive through the ModuleProxy sendMessage callback, are sent
 * through ChatRoomService and are added to the list at once. init must run after onCreateView, and
 * onDestroy removes the observer and the poll.
 */
package com.beldaren.app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.impl.cache.ChatRoomMemberCache;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.interfaces.OnLiveOptionListener;
import com.beldaren.app.interfaces.OnRoomCreaterExitListener;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.LiveUtils;
import com.beldaren.app.utils.emutils.ChatRoomInputPanel;
import com.beldaren.app.utils.emutils.ChatRoomMsgListPanel;
import com.beldaren.app.utils.emutils.YunXinCache;
import com.beldaren.app.utils.emutils.extension.LiveOptionsAttachParser;
import com.beldaren.app.utils.emutils.extension.LiveOptionsAttachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the ModuleProxy handed to both panels through the Container built in findViews, so panel
 * events such as sending, expanding the input and long-click checks call back into this fragment.
 */
public class ChatRoomMessageFragment extends BaseFragment implements ModuleProxy {
    private String roomId; // 聊天室ID

    private View rootView; // 根布局
    private ViewGroup layoutBottom;
    private OnRoomCreaterExitListener exitListener;

    private LoginInfo loginInfo;
    /**
     * 标题、消息列表、输入条、菜单
     **/
    private TextView watchCount;    //观看频道数人数
    public ChatRoomMsgListPanel messageListPanel;    //消息列表显示
    public ChatRoomInputPanel inputPanel;

    /**
     * Live stream id; 0 turns off the one-time audience record update after a first sent message,
     * and the viewer-count poll sends it as a string.
     */
    private int LiveStremID;
    private int onlineNormalCount;
    private int userBaseCount;
    private String roomCreaterId;
    private OnLiveOptionListener liveOptionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_room_message_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (inputPanel != null) {
            inputPanel.onPause();
        }

        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (messageListPanel != null) {
            messageListPanel.onResume();
        }
    }

    /**
     * Gives the input panel the first chance to consume Back, since collapse(true) reports whether
     * it closed something, then the message list; false means neither took it and the host should
     * handle Back.
     */
    public boolean onBackPressed() {
        if (inputPanel != null && inputPanel.collapse(true)) {
            return true;
        }

        if (messageListPanel != null && messageListPanel.onBackPressed()) {
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the observer instance registered in init, and the poll runnable is removed
        // below, so no further viewer-count requests or watchCount updates are queued after
        // destruction.
        registerObservers(false);

        if (messageListPanel != null) {
            messageListPanel.onDestroy();
        }
        handler.removeCallbacks(runnable);
    }

    /**
     * Collapses the input panel without the back-press flag that onBackPressed passes.
     */
    public void onLeave() {
        if (inputPanel != null) {
            inputPanel.collapse(false);
        }
    }

    /**
     * Must be called after onCreateView, since findViews builds the panels on rootView; a later
     * call reuses existing panels through reload. The first viewer-count poll runs 2000 ms after
     * this call, then every 10000 ms.
     */
    public void init(String roomId, ViewGroup layout, TextView watchCount, String Url, String Creator
            , int LiveStreamId, int onlineNormalCount, int userBaseCount) {
        this.roomId = roomId;
        this.layoutBottom = layout;
        this.watchCount = watchCount;
        roomCreaterId = Creator;
        LiveStremID = LiveStreamId;
        this.onlineNormalCount = onlineNormalCount;  //现在真实游客人数
        this.userBaseCount = userBaseCount;
        registerObservers(true);  //注册观察者
        findViews(Url, Creator);
        handler.postDelayed(runnable, 2000);

    }

    /**
     * 界面控件
     **/
    private void findViews(String Url, String Creator) {
        // A fresh Container binding the room id, the chat room session type and this proxy is made
        // on every call, so reloaded panels see the current roomId.
        Container container = new Container(getActivity(), roomId, SessionTypeEnum.ChatRoom, this);

        if (messageListPanel == null) {
            messageListPanel = new ChatRoomMsgListPanel(container, rootView, Url, Creator);
        } else {
            messageListPanel.reload(container);
        }
        if (inputPanel == null) {
            inputPanel = new ChatRoomInputPanel(container, rootView, getActionList(), false, layoutBottom);
        } else {
            inputPanel.reload(container, null);
        }
    }
    /** 消息处理 **/
    // 注册/注销观察者
    private void registerObservers(boolean register) {
        // register=false removes the observer; the custom attachment parser is registered on both
        // paths, whatever register is.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new LiveOptionsAttachParser());
    }

    private ArrayList<ChatRoomMessage> messagestext;
    private long time_stamp;
    /**
     * Runs for each batch pushed by the SDK and ignores null or empty batches. A new messagestext
     * list is built per batch, so only the ordinary messages of this batch reach the list panel.
     */
    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages == null || messages.isEmpty()) {
                return;
            }
            if (messages != null) {
                messagestext = new ArrayList<ChatRoomMessage>();
            } else {
                messagestext.clear();
            }
            /**
             * 处理直播房间内其他人数进入后，修改相关信息
             *
             */
            for (ChatRoomMessage message : messages) {
                MsgTypeEnum msgType = message.getMsgType();
                String fromAccount = message.getFromAccount();
                if (msgType == MsgTypeEnum.notification) {
                    // Notification messages carry a ChatRoomNotificationAttachment; its type picks
                    // member enter or exit, and any other notification type changes nothing.
                    ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
                    attachment.getTargetNicks();
                    String WatchCount = watchCount.getText().toString().trim();  //观看人数，
                    int currentWatchCount = 0;
                    if (!TextUtils.isEmpty(WatchCount)) {
                        currentWatchCount = LiveUtils.String2Int(WatchCount);
                    }
                    switch (attachment.getType()) {
                        case ChatRoomMemberIn:   //成员已经进入直播室
                            if (!TextUtils.isEmpty(fromAccount)) {
                                NimUserInfoCache.getInstance().getUserInfoFromRemote(fromAccount, null);
                                ChatRoomMemberCache.getInstance().fetchMember(roomId, fromAccount, new SimpleCallback<ChatRoomMember>() {
                                    @Override
                                    public void onResult(boolean success, ChatRoomMember result, int code) {
                                        if (result != null) {
                                            String userName = result.getAccount();
                                        }
                                    }
                                });
                            }
                                // && binds tighter than ||, so the count rises for an account
                                // starting with "user" or for the room creator's account; e.g.
                                // "user42" entering raises 10 to 11, while any other account
                                // leaves it at 10.
                                if (!TextUtils.isEmpty(message.getFromAccount()) && message.getFromAccount().startsWith("user") ||
                                        TextUtils.equals(fromAccount, roomCreaterId)) {  //游客进入房间
                                    onlineNormalCount++;

                            }
                            break;
                        case ChatRoomMemberExit:  //成员离开直播房间
                            if (!TextUtils.isEmpty(message.getFromAccount()) && message.getFromAccount().startsWith("user") ||
                                    TextUtils.equals(fromAccount, roomCreaterId)) {  //游客离开房间
                                onlineNormalCount--;

                            }
                            break;
                        default:
                            break;
                    }
                } else if (msgType == MsgTypeEnum.custom) {  //直播聊天室的自定义消息,用做特殊操作指定的 如禁言等
                    // Custom messages are cast to LiveOptionsAttachment, and their option type and
                    // live id go to liveOptionListener, so setLiveOptionListener must have been
                    // called before such a message arrives.
                    LiveOptionsAttachment customAttachment = (LiveOptionsAttachment) message.getAttachment();
                    int optionType = customAttachment.getType();
                    int liveID = customAttachment.getLiveID();
                    liveOptionListener.options(optionType, liveID);
                } else {
                    messagestext.add(message);
                }
            }
            // The list panel gets the batch only when at least one ordinary message survived, so a
            // batch made only of notifications or custom messages leaves the list unchanged.
            if ((messagestext == null) || messagestext.isEmpty())
                return;
            messageListPanel.onIncomingMessage(messagestext);
        }
    };
    private boolean hasSpeak = false;   //在直播室聊天室发送过消息，告知服务器

    @Override
    public boolean sendMessage(IMMessage msg) {
        String text = msg.getContent();
        if (msg.getMsgType() == MsgTypeEnum.text && (text == null || TextUtils.isEmpty(text.trim()))) {
            Toast.makeText(YunXinCache.getContext(), getResources().getString(R.string.please_input_before_send_text), Toast.LENGTH_SHORT).show();
            return true;
        }
        final ChatRoomMessage message = (ChatRoomMessage) msg;
        //发送可带发送者的扩展信息
        Map<String, Object> ext = new HashMap<>();
        // The sender's nick and avatar go out as remote extension only when this account's member
        // entry is already in ChatRoomMemberCache with a member type; otherwise the message is
        // sent without extension.
        ChatRoomMember chatRoomMember = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, YunXinCache.getAccount());
        if (chatRoomMember != null && chatRoomMember.getMemberType() != null) {
            ext.put("nick", chatRoomMember.getNick());
            ext.put("avatar", chatRoomMember.getAvatar());
            message.setRemoteExtension(ext);
        }

        // The second argument is the resend flag of ChatRoomService.sendMessage, here false; the
        // outcome arrives later through the callback.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // hasSpeak turns true only once login info is found, so with no stored login the
                // update is tried again on the next successful send; once it is true, this
                // fragment makes no further updates.
                if (LiveStremID != 0 && !hasSpeak) {  //只能发送一次
                    loginInfo = StorageManager.getInstance(mContext).getUserLoginInfo();
                    if (loginInfo != null) {
                        hasSpeak = true;
                        BeldaRenNetWorkUtils.UpdateAudienceRecord(LiveStremID, loginInfo.getUserId(), true, new Handler());
                    }
                }
            }

            @Override
            public void onFailed(int code) {
                // Only codes 13004 and 13006 get a toast, showing the personal-ban and the
                // all-banned strings; any other failure code shows nothing.
                if (code == 13004) {
                    Toast.makeText(YunXinCache.getContext(), YunXinCache.getContext().getString(R.string.you_have_been_banned_text), Toast.LENGTH_SHORT).show();
                } else if (code == 13006) {
                    Toast.makeText(YunXinCache.getContext(), YunXinCache.getContext().getString(R.string.all_has_been_banned_text), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(YunXinCache.getContext(), YunXinCache.getContext().getString(R.string.fail_to_send_message_text), Toast.LENGTH_SHORT).show();

            }
        });

        // The message enters the list right after the send starts, without waiting for the
        // callback result.
        messageListPanel.onMsgSend(message);

        return true;
    }

    /**
     * Returns an empty list, so the input panel is built with no extra actions unless a subclass
     * overrides this.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        return actions;
    }

    @Override
    public void onInputPanelExpand() {
        messageListPanel.scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks on messages are allowed only while the input panel is not recording.
        return !inputPanel.isRecording();
    }

    @Override
    public void onItemFooterClick(IMMessage message) {

    }

    Handler handler = new Handler();
    /**
     * Polls the viewer count and reschedules itself on the same handler every 10000 ms until
     * onDestroy removes it; init posts the first run.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            getRoomMember();
            handler.postDelayed(this, 10000);
        }
    };

    /**
     * 获取当前的在线实际用户数
     */
    private void getRoomMember() {
        // The reply comes back on dataHandler, which writes it into watchCount.
        BeldaRenNetWorkUtils.getLiveStreamCustomerCount(LiveStremID + "", dataHandler);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public EditText showEditText() {
        // Returns null rather than an EditText; its effect is the layout swap, hiding the host's
        // bottom layout and showing the input panel's bottom layout in text mode.
        layoutBottom.setVisibility(View.GONE);  //设置所有显示编辑框,其他布局隐藏，当编辑框失去焦点时，其他布局重现
        inputPanel.messageActivityBottomLayout.setVisibility(View.VISIBLE);
        inputPanel.switchToTextLayout(true);
        return null;
    }

    public void setRoomCreaterExitListener(OnRoomCreaterExitListener listener) {
        this.exitListener = listener;
    }

    /**
     * 接收在线人数请求结果
     **/
    private Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MessageCode.MESSAGE_GETLIVESTREAMCUSTOMERCOUNT_SUCCESS:
                    if (msg.obj != null) {
                        watchCount.setText(msg.obj.toString());
                    }
                    break;
                default:
                    break;
            }

        }
    };

    public void setLiveOptionListener(OnLiveOptionListener listener) {
        this.liveOptionListener = listener;
    }
}
