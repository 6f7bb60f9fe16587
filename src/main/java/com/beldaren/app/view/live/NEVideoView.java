/*
 * Holds one player at a time. setVideoPath releases the previous player and builds a new one using
 * the buffer strategy and decoder settings stored beforehand, then binds it to this surface and
 * prepares it asynchronously. A start before preparation only sets a flag that the prepared
 * callback acts on, and pause clears that flag. Player errors and data-source failures call
 * exitLive(true). Taps end in the controller's toggle.
 */
package com.beldaren.app.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.beldaren.app.interfaces.OnExitLivePlayListener;
import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;

import java.io.IOException;

/**
 * Surface that plays a live stream or replay through the NetEase player: setVideoPath then start; a tap
 * shows or hides the media controller; a player error asks the screen to exit.
 */
public class NEVideoView extends SurfaceView {
    public boolean isLandscape;
    private NEMediaPlayer mMediaPlayer;
    private String mPath;
    private String mMediaType;
    private int mBufferStrategy;
    /**
     * mPaused is the requested state that isPaused reports. mPrepared and mStartOnPrepared track
     * the asynchronous preparation of the current player.
     */
    private boolean mHardwareDecoder, mPauseInBackground, mPaused, mPrepared, mStartOnPrepared;
    private NEMediaController mMediaController;
    private NELivePlayer.OnInfoListener mOnInfoListener;
    private OnExitLivePlayListener mExitListener;

    public NEVideoView(Context context) {
        super(context);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBufferStrategy(int bufferStrategy) {
        mBufferStrategy = bufferStrategy;
    }

    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
    }

    public void setHardwareDecoder(boolean enabled) {
        mHardwareDecoder = enabled;
    }

    public void setPauseInBackground(boolean pause) {
        mPauseInBackground = pause;
    }

    public void setOnInfoListener(NELivePlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setExitLivePlayListener(OnExitLivePlayListener l) {
        mExitListener = l;
    }

    /**
     * Call this after the view has a parent, because attach adds the controller to getParent().
     * With no parent, the controller is not added.
     */
    public void setMediaController(NEMediaController controller) {
        mMediaController = controller;
        controller.attach(this, (ViewGroup) getParent());
    }

    public void setVideoPath(String path) {
        mPath = path;
        // Also resets mPrepared, so a start on the new source waits for that source's own prepared
        // callback.
        release_resource();
        mMediaPlayer = new NEMediaPlayer();
        mMediaPlayer.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer mp) {
                mPrepared = true;
                // Carries out a start that was requested while preparation was running.
                if (mStartOnPrepared) mp.start();
            }
        });
        mMediaPlayer.setOnInfoListener(new NELivePlayer.OnInfoListener() {
            @Override
            public boolean onInfo(NELivePlayer mp, int what, int extra) {
                // With no listener set, the event is reported as not handled.
                return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
            }
        });
        mMediaPlayer.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer mp, int what, int extra) {
                if (mExitListener != null) mExitListener.exitLive(true);
                // Claims every error as handled after asking the screen to exit.
                return true;
            }
        });
        try {
            // Settings must be set before setVideoPath; later changes do not reach the current
            // player.
            mMediaPlayer.setBufferStrategy(mBufferStrategy);
            mMediaPlayer.setHardwareDecoder(mHardwareDecoder);
            mMediaPlayer.setDisplay(getHolder());
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            if (mExitListener != null) mExitListener.exitLive(true);
        }
    }

    public void start() {
        // Recorded even without a player, so isPaused turns false either way.
        mPaused = false;
        if (mMediaPlayer == null) return;
        if (mPrepared) mMediaPlayer.start();
        else mStartOnPrepared = true;
    }

    public void pause() {
        mPaused = true;
        // Cancels a start that is still waiting for preparation.
        mStartOnPrepared = false;
        if (mMediaPlayer != null) mMediaPlayer.pause();
    }

    public boolean isPaused() {
        return mPaused;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void release_resource() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Pauses the player directly and leaves mPaused unchanged. Nothing in this class restarts
        // playback when the window becomes visible again.
        if (visibility != VISIBLE && mPauseInBackground && mMediaPlayer != null) mMediaPlayer.pause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a lifted finger toggles the bar. Returning true keeps the gesture coming here, so
        // the up event arrives.
        if (ev.getAction() == MotionEvent.ACTION_UP && mMediaController != null) mMediaController.toggle();
        return true;
    }
}
