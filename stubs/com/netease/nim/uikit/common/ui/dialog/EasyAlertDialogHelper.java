// Stand-in for the NetEase IM UI kit's EasyAlertDialogHelper (not served): written from the app's calls.
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;

public class EasyAlertDialogHelper {
    public interface OnDialogActionListener {
        void doCancelAction();

        void doOkAction();
    }

    public static EasyAlertDialog createOkCancelDiolag(Context context, CharSequence title, CharSequence message,
                                                       boolean cancelable, OnDialogActionListener listener) {
        EasyAlertDialog d = new EasyAlertDialog(context, title, message, listener);
        d.setCancelable(cancelable);
        return d;
    }
}
