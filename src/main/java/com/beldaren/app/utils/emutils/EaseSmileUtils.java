/*
 * Wraps chat text in a Spannable without adding emoji spans, so callers that expect a Spannable
 * still get the plain text.
 */
package com.beldaren.app.utils.emutils;

import android.content.Context;
import android.text.Spannable;

/**
 * 表情文字：应用不带表情图片，文字按原样显示
 */
public class EaseSmileUtils {
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    public static Spannable getSmiledText(Context context, CharSequence text) {
        // null becomes an empty Spannable instead of failing.
        return spannableFactory.newSpannable(text == null ? "" : text);
    }
}
