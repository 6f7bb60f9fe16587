// Stand-in for the NetEase IM UI kit's ModuleProxy (not served): written from the app's calls.
package com.netease.nim.uikit.business.session.module;

import android.widget.EditText;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {
    boolean sendMessage(IMMessage msg);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(IMMessage message);

    EditText showEditText();
}
