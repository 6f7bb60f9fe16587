// Stand-in for the NetEase IM UI kit's VoiceTrans (not served): speech recognition is an outside engine; this plain stand-in shows that the voice
// message could not be turned into text.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class VoiceTrans {
    private final Dialog dialog;
    private final TextView text;

    public VoiceTrans(Activity activity) {
        dialog = new Dialog(activity);
        text = new TextView(activity);
        dialog.setContentView(text);
    }

    public void voiceToText(IMMessage message) {
        text.setText("语音转文字失败");
        dialog.show();
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public void hide() {
        dialog.dismiss();
    }
}
