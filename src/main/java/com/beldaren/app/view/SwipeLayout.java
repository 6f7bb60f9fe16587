/*
 * Uses ViewDragHelper to slide the front child between 0 and minus the back child's width, with
 * the back pinned at the right edge. Every move of the front goes through dispatchState, which
 * derives OPEN, CLOSE or DRAGGING from the front's left edge and reports the change to the drag
 * listener. Releases and smooth open or close calls animate through continueSettling in
 * computeScroll. Non-smooth calls jump straight to the end. While a drag is active, touch handling
 * pauses the pull-to-refresh scroller and restores it on up or cancel.
 */
package com.beldaren.app.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * List row whose front (the last child) slides left to reveal the back (the first child, its actions,
 * kept at the right edge). While a row is dragged the enclosing pull-to-refresh layout is told to hold still;
 * OnStopListener decides on release whether the row may stay open.
 */
public class SwipeLayout extends FrameLayout {
    public enum State {OPEN, CLOSE, DRAGGING}

    private final ViewDragHelper mHelper;
    private View mBack, mFront;
    /**
     * The back child's measured width in pixels, set in onLayout. It stays 0 before the first
     * layout or when there is only one child, and at 0 no drag can start.
     */
    private int mRange;
    private State mState = State.CLOSE;
    private OnDragStateChangeListener mOnDragStateChangeListener;
    private OnStopListener mOnStopListener;
    private StopPulltorefreshScrollerListener mStopPulltorefreshScrollerListener;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the front can be captured, and only once a range exists, so a row without
                // actions never slides.
                return child == mFront && mRange > 0;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return mRange;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the front between -mRange (open) and 0 (closed). With a range of 120, a
                // left of -150 becomes -120 and a left of 10 becomes 0.
                return Math.max(-mRange, Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                dispatchState(left);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A leftward fling opens the row. With no fling, the row opens only past halfway;
                // for a range of 120 that means left below -60. A rightward fling closes it.
                boolean wantOpen = xvel < 0 || (xvel == 0 && mFront.getLeft() < -mRange / 2);
                if (wantOpen && (mOnStopListener == null || mOnStopListener.onStop(SwipeLayout.this))) open(true);
                else close(true);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBack = getChildAt(0);
        mFront = getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With a single child, back and front are the same view, so the plain FrameLayout layout
        // stands and mRange stays 0.
        if (mBack == null || mBack == mFront) return;
        int w = right - left;
        mRange = mBack.getMeasuredWidth();
        mBack.layout(w - mRange, 0, w, mBack.getMeasuredHeight());
        // Places the front from mState, so a relayout keeps an open row open and applies a state
        // that move stored before any range existed.
        int l = mState == State.OPEN ? -mRange : 0;
        mFront.layout(l, 0, l + mFront.getMeasuredWidth(), mFront.getMeasuredHeight());
    }

    private void dispatchState(int left) {
        State last = mState;
        mState = left == 0 ? State.CLOSE : left == -mRange ? State.OPEN : State.DRAGGING;
        OnDragStateChangeListener l = mOnDragStateChangeListener;
        if (l == null) return;
        // onDragging fires on every move. The transition callbacks below fire only when the state
        // actually changes.
        l.onDragging(this);
        if (last == mState) return;
        // A move into DRAGGING reports start-open when coming from CLOSE and start-close when
        // coming from OPEN.
        if (mState == State.OPEN) l.onOpen(this);
        else if (mState == State.CLOSE) l.onClose(this);
        else if (last == State.CLOSE) l.onStartOpen(this);
        else l.onStartClose(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mHelper.processTouchEvent(ev);
        boolean dragging = mHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING;
        if (dragging) {
            // Once the drag has begun, stops ancestors such as the list from taking over the
            // gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (mStopPulltorefreshScrollerListener != null) mStopPulltorefreshScrollerListener.setCanScroll(false);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mStopPulltorefreshScrollerListener != null) mStopPulltorefreshScrollerListener.setCanScroll(true);
            // Turns the up into a cancel when the row is not closed or was dragged, so the
            // FrameLayout does not treat the swipe as a click.
            if (mState != State.CLOSE || dragging) ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        super.onTouchEvent(ev);
        // Always consumes the event, so the rest of the gesture keeps reaching the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle one frame at a time. Each step reaches dispatchState through
        // onViewPositionChanged.
        if (mHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this);
    }

    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        move(true, smooth);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        move(false, smooth);
    }

    private void move(boolean open, boolean smooth) {
        if (mFront == null || mFront == mBack) return;
        // Before layout there is no distance to slide, so only the target state is stored and
        // onLayout applies it.
        if (mRange == 0) {
            mState = open ? State.OPEN : State.CLOSE;
            requestLayout();
            return;
        }
        int left = open ? -mRange : 0;
        // smoothSlideViewTo returns false when the front is already at the target. The offset
        // below is then 0, and dispatchState only confirms the state.
        if (smooth && mHelper.smoothSlideViewTo(mFront, left, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // This path bypasses the helper, so dispatchState has to be called here by hand.
            mFront.offsetLeftAndRight(left - mFront.getLeft());
            dispatchState(left);
        }
    }

    public void setmState(State state) {
        // Does not move the front. The new state takes effect at the next layout.
        mState = state;
    }

    public void setmOnDragStateChangeListener(OnDragStateChangeListener listener) {
        mOnDragStateChangeListener = listener;
    }

    public void setmOnStopListener(OnStopListener listener) {
        mOnStopListener = listener;
    }

    public void setStopPulltorefreshScrollerListener(StopPulltorefreshScrollerListener listener) {
        mStopPulltorefreshScrollerListener = listener;
    }

    public interface OnDragStateChangeListener {
        void onStartOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onDragging(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    /** Asked when a drag towards open ends: true lets the row open, false sends it back. */
    public interface OnStopListener {
        boolean onStop(SwipeLayout layout);
    }

    /** Told false while a row is being dragged and true when the finger lifts. */
    public interface StopPulltorefreshScrollerListener {
        void setCanScroll(boolean canScroll);
    }
}
