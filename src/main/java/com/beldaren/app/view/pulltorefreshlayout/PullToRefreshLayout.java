/*
 * Offsets the header, content and footer together by pullDownY minus pullUpY. dispatchTouchEvent
 * converts finger movement at half speed into those distances when the content is at its top or
 * bottom. On release it either calls the listener and parks at refreshDist, or slides back.
 * refreshFinish and loadmoreFinish set DONE, wait 500ms and slide to zero, where the animator
 * returns the state to INIT.
 */
package com.beldaren.app.view.pulltorefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Wraps one scrolling view: pulled down at its top it shows a header and calls onRefresh, pulled up at its
 * bottom it shows a footer and calls onLoadMore; refreshFinish/loadmoreFinish end the state and slide back.
 */
public class PullToRefreshLayout extends RelativeLayout {
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    /**
     * These states also index HEAD and FOOT. Entries that a view never shows are empty.
     */
    private static final int INIT = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2, RELEASE_TO_LOAD = 3, LOADING = 4, DONE = 5;
    private static final String[] HEAD = {"下拉刷新", "释放立即刷新", "正在刷新...", "", "", "刷新成功"};
    private static final String[] FOOT = {"上拉加载更多", "", "", "释放立即加载", "正在加载...", "加载成功"};

    private int state = INIT;
    private OnRefreshListener mListener;
    /**
     * Only one of pullDownY and pullUpY is ever non-zero, because each move branch starts a pull
     * only while the other distance is 0. lastY holds the previous touch Y.
     */
    private float pullDownY, pullUpY, lastY;
    /**
     * Set to 60dp in pixels. It is the pull distance that arms a release, the parked offset while
     * busy, and the height of the header and footer.
     */
    private final float refreshDist;
    private final TextView headView, footView;
    private boolean canScroll = true, canRefresh = true, canLoadMore = true, pulling;
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must be set before makeStateView runs, because that method sizes the header and footer
        // from it.
        refreshDist = 60 * getResources().getDisplayMetrics().density;
        headView = makeStateView(context);
        footView = makeStateView(context);
        addView(headView);
        addView(footView);
        setState(INIT);
    }

    private TextView makeStateView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xff999999);
        tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) refreshDist));
        return tv;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** false while a child (e.g. a swiped row) owns the drag. */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setCanPull(boolean canRefresh, boolean canLoadMore) {
        this.canRefresh = canRefresh;
        this.canLoadMore = canLoadMore;
    }

    public void refreshFinish(int refreshResult) {
        finish(refreshResult, headView, "刷新失败");
    }

    public void loadmoreFinish(int refreshResult) {
        finish(refreshResult, footView, "加载失败");
    }

    private void finish(int result, TextView view, String failText) {
        setState(DONE);
        // On failure, overwrites the DONE text that setState just wrote.
        if (result != SUCCEED) view.setText(failText);
        // If the layout is still pulled, the result stays visible for 500ms and then slides back.
        // Otherwise nothing is on screen, so the state returns to INIT at once.
        if (pullDownY > 0 || pullUpY > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateTo(0);
                }
            }, 500);
        } else {
            setState(INIT);
        }
    }

    private void setState(int to) {
        state = to;
        // The view that is not involved shows its INIT text; during loading, for example, the
        // header shows it.
        headView.setText(HEAD[to == RELEASE_TO_LOAD || to == LOADING ? INIT : to]);
        footView.setText(FOOT[to == RELEASE_TO_REFRESH || to == REFRESHING ? INIT : to]);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headView && child != footView) return child;
        }
        return null;
    }

    /**
     * Searches depth-first for the first Pullable, so a list wrapped in other views can still
     * decide.
     */
    private static Pullable findPullable(View view) {
        if (view instanceof Pullable) return (Pullable) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Pullable p = findPullable(group.getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    private boolean atTop(View content) {
        Pullable p = findPullable(content);
        // Without a Pullable, the view counts as at its top when it can scroll no further up.
        return p != null ? p.canPullDown() : !content.canScrollVertically(-1);
    }

    private boolean atBottom(View content) {
        Pullable p = findPullable(content);
        return p != null ? p.canPullUp() : !content.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) return super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                // A new touch stops a running slide, so the finger takes over at the current
                // distance.
                if (animator != null) animator.cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                // Halving gives resistance: 40px of finger travel moves the content 20px.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // lastY is still updated, so there is no jump when scrolling is allowed again.
                if (!canScroll) break;
                if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && canRefresh && state != LOADING && atTop(content))) {
                    // Clamped to 0 through the height. At density 3, refreshDist is 180px: a pull
                    // of 200 arms RELEASE_TO_REFRESH, and pushing back to 150 returns to INIT.
                    pullDownY = Math.max(0, Math.min(pullDownY + dy, getMeasuredHeight()));
                    pulling = true;
                    // Only the two states before release follow the distance; REFRESHING and DONE
                    // keep their state while pulled.
                    if (state == INIT || state == RELEASE_TO_REFRESH) setState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
                } else if (pullUpY > 0 || (dy < 0 && canLoadMore && state != REFRESHING && atBottom(content))) {
                    pullUpY = Math.max(0, Math.min(pullUpY - dy, getMeasuredHeight()));
                    pulling = true;
                    if (state == INIT || state == RELEASE_TO_LOAD) setState(pullUpY >= refreshDist ? RELEASE_TO_LOAD : INIT);
                }
                if (pulling) {
                    requestLayout();
                    if (pullDownY > 0 || pullUpY > 0) {
                        // The children get a cancel instead of the move, so the content does not
                        // scroll or stay pressed during a pull.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RELEASE_TO_REFRESH) {
                    setState(REFRESHING);
                    if (mListener != null) mListener.onRefresh(this);
                } else if (state == RELEASE_TO_LOAD) {
                    setState(LOADING);
                    if (mListener != null) mListener.onLoadMore(this);
                }
                // Busy states park at refreshDist so the header or footer stays visible; otherwise
                // the distance slides back to 0.
                if (pullDownY > 0 || pullUpY > 0) animateTo(state == REFRESHING || state == LOADING ? refreshDist : 0);
                break;
        }
        super.dispatchTouchEvent(ev);
        // Consumes every event, so the whole gesture keeps coming through here.
        return true;
    }

    /** Slides the pulled distance to the given value (0 = back to rest). */
    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        // Animates whichever side is pulled, since only one distance is non-zero at the start.
        final boolean down = pullDownY > 0;
        animator = ValueAnimator.ofFloat(down ? pullDownY : pullUpY, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                if (down) pullDownY = (Float) a.getAnimatedValue();
                else pullUpY = (Float) a.getAnimatedValue();
                // DONE ends here, once the slide reaches zero.
                if (pullDownY == 0 && pullUpY == 0 && state == DONE) setState(INIT);
                requestLayout();
            }
        });
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        int offset = (int) (pullDownY - pullUpY);
        int w = r - l;
        // The header sits just above the content and the footer just below the layout's bottom,
        // and both move with the offset. With an offset of 100 and a 180px header, the header
        // spans -80 to 100 and is partly visible.
        headView.layout(0, offset - headView.getMeasuredHeight(), w, offset);
        int bottom = offset + (b - t);
        if (content != null) {
            content.layout(0, offset, content.getMeasuredWidth(), offset + content.getMeasuredHeight());
        }
        footView.layout(0, bottom, w, bottom + footView.getMeasuredHeight());
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
