/*
 * Broadcast receiver whose constructor and onReceive are both empty, so every intent delivered to
 * it is ignored.
 */
package com.beldaren.app.utils.emutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallReceiver extends BroadcastReceiver {
    public CallReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
