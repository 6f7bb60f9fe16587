// Stand-in for the NetEase IM UI kit's PinYin (not served): the contact list sorts by plain text order, so there is no table to load.
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;

public class PinYin {
    public static void init(Context context) {
    }

    public static boolean validate() {
        return true;
    }
}
