/*
 * Adapts IjkMediaPlayer to the JZ player's media interface. prepare builds a fresh player on
 * currentDataSource and starts asynchronous preparation, and the player's prepared, completion and
 * error callbacks are forwarded to JZMediaManager's static handlers. start and pause do nothing
 * before prepare has run or after release.
 */
package com.beldaren.app.utils;

import java.io.IOException;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 视频播放引擎：用 IjkPlayer 播放 JZVideoPlayer 的视频
 */
public class JZMediaIjkplayer extends JZMediaInterface implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener {
    private IjkMediaPlayer ijkMediaPlayer;

    @Override
    public void prepare() {
        ijkMediaPlayer = new IjkMediaPlayer();
        ijkMediaPlayer.setOnPreparedListener(this);
        ijkMediaPlayer.setOnCompletionListener(this);
        ijkMediaPlayer.setOnErrorListener(this);
        try {
            // String.valueOf turns a null data source into the text "null" rather than throwing
            // here.
            ijkMediaPlayer.setDataSource(String.valueOf(currentDataSource));
            ijkMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A failed setDataSource goes through the same error path as player errors, with
            // what=1 and extra=0.
            JZMediaManager.onError(1, 0);
        }
    }

    @Override
    public void start() {
        if (ijkMediaPlayer != null) ijkMediaPlayer.start();
    }

    @Override
    public void pause() {
        if (ijkMediaPlayer != null) ijkMediaPlayer.pause();
    }

    @Override
    public void release() {
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.release();
            // Clearing the field turns later start, pause and release calls into no-ops until
            // prepare runs again.
            ijkMediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        JZMediaManager.onPrepared();
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        JZMediaManager.onCompletion();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        JZMediaManager.onError(what, extra);
        // Returning true marks the error as handled.
        return true;
    }
}
