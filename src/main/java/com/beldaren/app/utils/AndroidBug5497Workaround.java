/*
 * Attaching to an activity registers a global layout listener on the first child of its content
 * frame. On each layout pass, resize compares the visible window height with the last height seen.
 * It sets the child's height to the visible height when the keyboard is judged open, and back to
 * match parent otherwise.
 */
package com.beldaren.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏 / 沉浸式下 adjustResize 不生效时，软键盘弹出后按可见区域调整内容高度
 */
public class AndroidBug5497Workaround {

    private final View mChild;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        // Only the listener it registers keeps the instance alive.
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChild = content.getChildAt(0);
        // With no content set there is nothing to resize, so this must be called after
        // setContentView.
        if (mChild == null) {
            return;
        }
        mChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect r = new Rect();
        mChild.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        // Skipping unchanged heights stops the requestLayout below from causing endless layout
        // passes.
        if (usableHeight == usableHeightPrevious) {
            return;
        }
        int full = mChild.getRootView().getHeight();
        ViewGroup.LayoutParams lp = mChild.getLayoutParams();
        // 键盘占去四分之一以上高度时视为弹出
        lp.height = full - usableHeight > full / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        mChild.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
