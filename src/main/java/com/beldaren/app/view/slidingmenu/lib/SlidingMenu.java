/*
 * Lays a content layer over a menu layer and slides the content right to reveal the menu, by drag
 * or by toggle, showMenu and showContent. Every position change goes through place, which moves
 * both layers and sets the menu's alpha, so the two stay in step. onInterceptTouchEvent records
 * the down point; onTouchEvent continues the drag from the translation captured there, and on
 * release the content settles open or closed.
 */
package com.beldaren.app.view.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A menu behind the content on the left: the content slides right (by drag or by toggle) to show the menu,
 * leaving behindOffset pixels of the content visible.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;

    private final FrameLayout mBehind;
    private final ViewAbove mAbove;
    private final int mTouchSlop;
    /**
     * Touches are intercepted only while the mode is LEFT and the touch mode is
     * TOUCHMODE_FULLSCREEN; any other value stops interception.
     */
    private int mMode = LEFT, mTouchModeAbove = TOUCHMODE_FULLSCREEN;
    private int mBehindOffset, mShadowWidth;
    /**
     * mBehindScrollScale is the share of the menu width the menu is shifted left when fully
     * closed; mFadeDegree is the alpha taken off it then.
     */
    private float mFadeDegree, mBehindScrollScale = 0.33f;
    private Drawable mShadowDrawable;
    private OnOpenedListener mOnOpenedListener;
    private float mDownX, mDownY, mDownTranslation;
    private boolean mDragging;

    public SlidingMenu(Context context) {
        super(context);
        mBehind = new FrameLayout(context);
        mAbove = new ViewAbove(context);
        addView(mBehind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mAbove, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setContent(View content) {
        mAbove.removeAllViews();
        mAbove.addView(content);
    }

    public void setMenu(View menu) {
        mBehind.removeAllViews();
        mBehind.addView(menu);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(Drawable d) {
        mShadowDrawable = d;
        invalidate();
    }

    public void setBehindOffset(int offset) {
        mBehindOffset = offset;
        requestLayout();
    }

    public void setFadeDegree(float f) {
        mFadeDegree = f;
    }

    public void setBehindScrollScale(float f) {
        mBehindScrollScale = f;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOnOpenedListener = listener;
    }

    public ViewAbove getViewAbove() {
        return mAbove;
    }

    private int menuWidth() {
        // Width left for the menu once behindOffset pixels of content stay visible, e.g. 1080 wide
        // with offset 200 gives 880; never below 0.
        return Math.max(0, getWidth() - mBehindOffset);
    }

    private boolean isMenuShowing() {
        return mAbove.getTranslationX() > 0;
    }

    public void showMenu() {
        slideTo(menuWidth());
    }

    public void showContent() {
        slideTo(0);
    }

    public void toggle() {
        if (isMenuShowing()) showContent();
        else showMenu();
    }

    private void slideTo(final float x) {
        // The animator moves only the content; the update listener calls place each frame so the
        // menu's shift and alpha follow.
        mAbove.animate().translationX(x).setDuration(250).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                place(mAbove.getTranslationX());
            }
        }).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Settles both layers at the exact target; only a slide to a positive x, that is
                // opening, notifies the listener.
                place(x);
                if (x > 0 && mOnOpenedListener != null) mOnOpenedListener.onOpened();
            }
        }).start();
        place(mAbove.getTranslationX());
    }

    /** Moves the content to x and the menu along with it by the scroll scale, dimming the menu by the fade. */
    private void place(float x) {
        mAbove.setTranslationX(x);
        // closed runs from 0 when fully open to 1 when shut, e.g. width 880 and x 440 give 0.5. A
        // zero width counts as shut, avoiding division by zero.
        float closed = menuWidth() == 0 ? 1 : 1 - x / menuWidth();
        // With scale 0.33 and closed 0.5 on an 880 menu, the menu sits about 145 pixels left of
        // its open spot.
        mBehind.setTranslationX(-menuWidth() * closed * mBehindScrollScale);
        mBehind.setAlpha(1 - mFadeDegree * closed);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mBehind.layout(0, 0, menuWidth(), bottom - top);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mAbove.canIntercept || mTouchModeAbove != TOUCHMODE_FULLSCREEN || mMode != LEFT) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownTranslation = mAbove.getTranslationX();
                mDragging = false;
                // A tap on the visible strip of open content is taken at once, so its release
                // closes the menu; touches on the menu itself pass through.
                return isMenuShowing() && ev.getX() > mDownTranslation;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Taken over only when the move passes the slop and is more horizontal than
                // vertical, e.g. dx 30, dy 10 with slop 16.
                mDragging = Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY);
                return mDragging;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) mDragging = true;
                // Follows the finger from the translation at touch-down, clamped to 0..menu width
                // so it cannot pass either end.
                place(Math.max(0, Math.min(menuWidth(), mDownTranslation + ev.getX() - mDownX)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap while open closes the menu; otherwise the content snaps to the side of
                // half the menu width it passed, e.g. 500 on an 880 menu opens.
                if (!mDragging && isMenuShowing()) showContent();
                else if (mAbove.getTranslationX() > menuWidth() / 2f) showMenu();
                else showContent();
                return true;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mShadowDrawable != null && mShadowWidth > 0) {
            int x = (int) mAbove.getTranslationX();
            // Sits just left of the content's current edge, so it moves with the content; at x 0
            // it lies off screen.
            mShadowDrawable.setBounds(x - mShadowWidth, 0, x, getHeight());
            mShadowDrawable.draw(canvas);
        }
    }

    /** The content layer; setCanIntercept(false) lets its children keep horizontal drags. */
    public static class ViewAbove extends FrameLayout {
        private boolean canIntercept = true;

        public ViewAbove(Context context) {
            super(context);
        }

        public void setCanIntercept(boolean canIntercept) {
            this.canIntercept = canIntercept;
        }
    }

    public interface OnOpenedListener {
        void onOpened();
    }
}
