/*
 * Runs a one-to-one chat panel on the NetEase IM SDK with the account given in the arguments.
 * onActivityCreated reads the arguments, then builds the list, hooks up the send button, loads up
 * to 100 stored messages and starts listening for incoming ones; onDestroy removes that listener.
 * The shared messages list backs the ArrayAdapter and is filled from three sources: history,
 * incoming messages and messages sent here. Incoming and sent messages are checked with contains
 * before they are added.
 */
package com.beldaren.app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊聊天面板：显示与对方（参数 "account"）的单聊消息，发送文本消息并显示收到的消息。
 */
public class ConsultMessageFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private ListView messageList;
    private EditText inputET;
    private ArrayAdapter<IMMessage> adapter;
    /**
     * Backs the adapter directly, so each change to it here is followed by notifyDataSetChanged.
     */
    private final List<IMMessage> messages = new ArrayList<>();
    private String account;
    /**
     * Chooses which end-of-consultation text sendCustomerMessage sends; false when the argument is
     * absent.
     */
    private boolean isDoctor;

    private Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> list) {
            for (IMMessage message : list) {
                // Only P2P messages in the session with account are shown; messages from other
                // chats are ignored.
                if (account.equals(message.getSessionId()) && message.getSessionType() == SessionTypeEnum.P2P
                        && !messages.contains(message)) {
                    messages.add(message);
                }
            }
            // Called even when nothing was added; in that case it only redraws the list.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_consult_message, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are required: a missing bundle throws here, and a missing account makes the
        // incoming-message filter throw.
        account = getArguments().getString("account");
        isDoctor = getArguments().getBoolean("isDoctor", false);
        // initData must run after initView, because its callbacks and the observer use the
        // adapter.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        messageList = (ListView) rootView.findViewById(R.id.consult_message_list);
        inputET = (EditText) rootView.findViewById(R.id.consult_message_input);
        adapter = new ArrayAdapter<IMMessage>(mContext, android.R.layout.simple_list_item_1, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The stock layout's TextView is recycled as is; only its text and gravity are
                // changed.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                IMMessage message = getItem(position);
                tv.setText(message.getContent());
                // 自己发的靠右，对方发的靠左
                boolean mine = TextUtils.equals(message.getFromAccount(), NIMClient.account());
                tv.setGravity(mine ? Gravity.END : Gravity.START);
                return tv;
            }
        };
        messageList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        rootView.findViewById(R.id.consult_message_send).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Asks local history for at most 100 messages of this P2P session, starting at offset 0.
        NIMClient.getService(MsgService.class).queryMessageList(account, SessionTypeEnum.P2P, 0, 100)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> history) {
                        // Inserted at index 0, so the history sits above any message received or
                        // sent while the query ran.
                        messages.addAll(0, history);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(mContext, R.string.consult_message_history_failure_text, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(mContext, R.string.consult_message_history_failure_text, Toast.LENGTH_SHORT).show();
                    }
                });
        // true registers the observer; onDestroy passes the same observer with false to unregister
        // it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    @Override
    public void onDestroy() {
        // Without this, the SDK would keep the observer, and through it this fragment and its
        // adapter, after the fragment is gone.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so input of only spaces counts as empty.
        String text = inputET.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(mContext, R.string.please_input_before_send_text, Toast.LENGTH_SHORT).show();
            return;
        }
        // The field is cleared only when the send went ahead, so text typed while logged out is
        // kept.
        if (sendText(text)) {
            inputET.setText("");
        }
    }

    /**
     * 咨询结束时由宿主调用：告诉对方本次咨询已结束
     */
    public void sendCustomerMessage() {
        // Doctor and patient get different closing texts; a failed send is reported only by a
        // toast.
        sendText(getString(isDoctor ? R.string.end_consult1_text : R.string.end_consult0_text));
    }

    private boolean sendText(String text) {
        // Built before the login check and simply dropped when the check fails.
        final IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        // 未登录云信时发送失败，消息不进列表
        if (NIMClient.account() == null) {
            Toast.makeText(mContext, R.string.consult_message_send_failure_text, Toast.LENGTH_SHORT).show();
            return false;
        }
        // false means this is a new send, not a resend.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        // Appended right away, before the server confirms delivery, so the user sees the message
        // at once.
        if (!messages.contains(message)) {
            messages.add(message);
        }
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * 返回键：本面板没有可收起的部分，不拦截返回
     */
    public boolean onBackPressed() {
        // Always false, so the host handles the back key itself.
        return false;
    }
}
