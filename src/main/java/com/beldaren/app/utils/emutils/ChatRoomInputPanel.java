/*
 * Input panel for chat rooms that changes only how typed text becomes a message. Both constructors
 * pass their arguments unchanged to InputPanel, and the override reads the container field set
 * there.
 */
package com.beldaren.app.utils.emutils;

import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class ChatRoomInputPanel extends InputPanel{

    public ChatRoomInputPanel(Container container, View actionPanelBottomLayout, List<BaseAction> actions, boolean recordAudioSwitchVisible, ViewGroup emoticonPickerAreaLayout) {
        super(container, actionPanelBottomLayout, actions, recordAudioSwitchVisible, emoticonPickerAreaLayout);
    }

    public ChatRoomInputPanel(Container container, View actionPanelBottomLayout, List<BaseAction> actions, ViewGroup emoticonPickerAreaLayout) {
        super(container, actionPanelBottomLayout, actions, emoticonPickerAreaLayout);
    }

    @Override
    protected IMMessage createTextMessage(String text) {
        // Each text typed in this panel is built by ChatRoomMessageBuilder as a chat-room text
        // message targeted at container.account, instead of by the base panel's factory.
        return ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, text);
    }
}
