package com.beldaren.app.utils;

import android.content.Context;
import android.util.AttributeSet;

/** The message-notice row's swipe layout: the same widget as view.SwipeLayout (open/close/setmState). */
public class SwipeLayout extends com.beldaren.app.view.SwipeLayout {
    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
