package com.beldaren.app.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** InputDialog for a live-stream key, with a third button to ask the service line for a key. */
public class InputKeysDialog extends InputDialog {
    private final TextView mGetKeys;

    public InputKeysDialog(Context context) {
        super(context);
        mGetKeys = addButton("获取密钥");
    }

    public void setGetKeysListener(View.OnClickListener listener) {
        mGetKeys.setOnClickListener(listener);
    }
}
