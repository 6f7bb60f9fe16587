// Stand-in for the NetEase live player SDK's NEMediaPlayer (not served by any registry): written from the
// app's calls. Decodes nothing: on the main looper it reports prepared for a source that names something
// (an error otherwise) and, on the first start, the "first picture shown" info (3); it keeps the play state.
package com.netease.neliveplayer;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;

public class NEMediaPlayer implements NELivePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private boolean playing, rendered;
    private int logLevel, bufferStrategy;
    private boolean hardwareDecoder;
    private SurfaceHolder display;
    private OnPreparedListener onPrepared;
    private OnInfoListener onInfo;
    private OnErrorListener onError;

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void setBufferStrategy(int strategy) {
        bufferStrategy = strategy;
    }

    public void setHardwareDecoder(boolean enabled) {
        hardwareDecoder = enabled;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        this.path = path;
    }

    @Override
    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (path != null && !path.trim().isEmpty()) {
                    if (onPrepared != null) onPrepared.onPrepared(NEMediaPlayer.this);
                } else if (onError != null) {
                    onError.onError(NEMediaPlayer.this, -1, 0);
                }
            }
        });
    }

    @Override
    public void start() {
        playing = true;
        if (!rendered) {
            rendered = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (playing && onInfo != null) onInfo.onInfo(NEMediaPlayer.this, 3, 0);
                }
            });
        }
    }

    @Override
    public void pause() {
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        path = null;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }
}
