/*
 * Finds or builds a text message bar, sends its text through the container's proxy, and manages
 * keyboard and bar visibility. The constructor looks up three views by resource name; if any is
 * missing, it creates its own hidden bar with an EditText and a send button. Focus on the text
 * field notifies the proxy, and losing focus collapses the bar. reload swaps the container for
 * this panel and its actions, and the send path and listeners always read the current container.
 */
package com.beldaren.app.utils.emutils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 消息输入条：文本框和发送按钮。输入条显示时隐藏 bottomLayout，失去焦点或收起时再显示它。
 * 布局中有 id 为 messageActivityBottomLayout / editTextMessage / buttonSendMessage 的控件时使用它们，
 * 否则自行创建并加到 view 中。
 */
public class InputPanel {
    protected Container container;
    /**
     * Public and replaceable: when the layout views are missing, the fallback bar is stored here.
     */
    public View messageActivityBottomLayout;
    protected EditText messageEditText;
    private final ViewGroup bottomLayout;
    /**
     * Actions are bound to the container on creation and again on every reload.
     */
    private final List<BaseAction> actions;

    public InputPanel(Container container, View view, List<BaseAction> actions, boolean isTextAudioSwitchShow, ViewGroup bottomLayout) {
        this.container = container;
        this.actions = actions;
        this.bottomLayout = bottomLayout;
        Context context = view.getContext();
        messageActivityBottomLayout = find(view, "messageActivityBottomLayout");
        messageEditText = (EditText) find(view, "editTextMessage");
        Button send = (Button) find(view, "buttonSendMessage");
        // If even one of the three views is missing, all three are replaced, so any layout views
        // found above are ignored.
        if (messageActivityBottomLayout == null || messageEditText == null || send == null) {
            LinearLayout bar = new LinearLayout(context);
            messageEditText = new EditText(context);
            send = new Button(context);
            send.setText("发送");
            // Width 0 with weight 1 lets the text field take all the space the button leaves.
            bar.addView(messageEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(send);
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            messageActivityBottomLayout = bar;
            // The fallback bar starts hidden, so collapse returns false until something shows it.
            messageActivityBottomLayout.setVisibility(View.GONE);
        }
        for (BaseAction action : actions) {
            action.setContainer(container);
        }
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextMessageSendButtonPressed();
            }
        });
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Reads InputPanel.this.container rather than a captured copy, so a container
                    // set by reload is used.
                    InputPanel.this.container.proxy.onInputPanelExpand();
                } else {
                    // Losing focus hides the keyboard and, if the bar is showing, hides the bar
                    // and shows bottomLayout.
                    collapse(true);
                }
            }
        });
    }

    public InputPanel(Container container, View view, List<BaseAction> actions, ViewGroup bottomLayout) {
        // Delegates with isTextAudioSwitchShow set to true.
        this(container, view, actions, true, bottomLayout);
    }

    private static View find(View root, String name) {
        Context c = root.getContext();
        int id = c.getResources().getIdentifier(name, "id", c.getPackageName());
        // An id of 0 means the name is not defined in this package, so null is returned without
        // searching.
        return id == 0 ? null : root.findViewById(id);
    }

    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        for (BaseAction action : actions) {
            action.setContainer(container);
        }
    }

    private void onTextMessageSendButtonPressed() {
        String text = messageEditText.getText().toString();
        // The message is built and passed to the proxy even for blank text. The field is cleared
        // only when sendMessage returns true and the text is not blank.
        if (container.proxy.sendMessage(createTextMessage(text)) && !TextUtils.isEmpty(text.trim())) {
            messageEditText.setText("");
        }
    }

    protected IMMessage createTextMessage(String text) {
        // Protected, so a subclass can build a different message for the same session.
        return MessageBuilder.createTextMessage(container.account, container.sessionType, text);
    }

    /**
     * 显示文本输入，needShowInput 为 true 时弹出键盘
     */
    public void switchToTextLayout(boolean needShowInput) {
        messageEditText.setVisibility(View.VISIBLE);
        // Taking focus fires the focus listener, which calls onInputPanelExpand.
        messageEditText.requestFocus();
        if (needShowInput) {
            InputMethodManager imm = (InputMethodManager) messageEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(messageEditText, 0);
        }
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) messageEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
    }

    /**
     * 收起输入条。返回 true 表示输入条原本显示、已被收起。
     */
    public boolean collapse(boolean immediately) {
        // The keyboard is hidden first, even when the bar is already hidden and false is returned.
        hideInputMethod();
        if (messageActivityBottomLayout.getVisibility() != View.VISIBLE) {
            return false;
        }
        messageActivityBottomLayout.setVisibility(View.GONE);
        if (bottomLayout != null) {
            // bottomLayout is optional, and a null one is skipped.
            bottomLayout.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * 没有录音按钮，所以不会在录音
     */
    public boolean isRecording() {
        return false;
    }

    public void onPause() {
        // Hides the keyboard so it stays down while the screen is paused.
        hideInputMethod();
    }
}
