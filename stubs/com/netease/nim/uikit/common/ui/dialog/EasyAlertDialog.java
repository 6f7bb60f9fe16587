// Stand-in for the NetEase IM UI kit's EasyAlertDialog (not served): a title, a message and OK/cancel buttons.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EasyAlertDialog extends Dialog {
    public EasyAlertDialog(Context context, CharSequence title, CharSequence message, final EasyAlertDialogHelper.OnDialogActionListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (title != null) setTitle(title);
        TextView msg = new TextView(context);
        msg.setText(message);
        root.addView(msg);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context), ok = new Button(context);
        cancel.setText(android.R.string.cancel);
        ok.setText(android.R.string.ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.doCancelAction();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.doOkAction();
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
    }
}
