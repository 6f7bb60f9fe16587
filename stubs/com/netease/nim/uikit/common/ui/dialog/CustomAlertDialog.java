// Stand-in for the NetEase IM UI kit's CustomAlertDialog (not served): a dialog listing the added items; a tap runs the item and closes it.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomAlertDialog extends Dialog {
    public interface onSeparateItemClickListener {
        void onClick();
    }

    private final LinearLayout list;

    public CustomAlertDialog(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list);
    }

    public void addItem(String label, final onSeparateItemClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(label);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onClick();
            }
        });
        list.addView(item);
    }
}
