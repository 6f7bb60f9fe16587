/*
 * Builds one full-width button that switches the attached NEVideoView between start and pause and
 * relabels itself after each tap. The video view attaches the bar, adding it to the video's
 * parent, and forwards taps to toggle, which shows or hides the bar only while it is enabled. The
 * bar starts hidden. releaseResource removes it from its parent and drops the player.
 */
package com.beldaren.app.view.live;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Play/pause bar over an NEVideoView's parent, shown and hidden by taps on the video when enabled. */
public class NEMediaController extends FrameLayout {
    private final TextView mPlayButton;
    private NEVideoView mPlayer;
    /**
     * Checked by toggle and changed through setControllerVisibility.
     */
    private boolean mEnabled = true;

    public NEMediaController(Context context) {
        super(context);
        mPlayButton = new TextView(context);
        mPlayButton.setTextColor(Color.WHITE);
        mPlayButton.setBackgroundColor(0x80000000);
        mPlayButton.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mPlayButton.setPadding(pad, pad, pad, pad);
        addView(mPlayButton, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no player before attach or after releaseResource, so taps then do
                // nothing.
                if (mPlayer == null) return;
                if (mPlayer.isPaused()) mPlayer.start();
                else mPlayer.pause();
                updateButton();
            }
        });
        setVisibility(GONE);
    }

    /** false keeps the bar hidden (live streams); true lets taps on the video show it (replays). */
    public void setControllerVisibility(boolean visible) {
        mEnabled = visible;
        // Enabling the bar does not show it; a tap on the video has to.
        if (!visible) setVisibility(GONE);
    }

    void attach(NEVideoView player, ViewGroup parent) {
        mPlayer = player;
        // The bar is added only once; if it already has a parent it stays there.
        if (parent != null && getParent() == null) {
            parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    void toggle() {
        if (!mEnabled) return;
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
        updateButton();
    }

    private void updateButton() {
        // The label follows the view's pause flag rather than the player itself. With no player it
        // shows the label used for the paused state.
        mPlayButton.setText(mPlayer != null && !mPlayer.isPaused() ? "暂停" : "播放");
    }

    public void releaseResource() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        mPlayer = null;
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }
}
