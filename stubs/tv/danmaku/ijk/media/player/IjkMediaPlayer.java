// Stand-in for ijkplayer's IjkMediaPlayer (not served by any registry): written from the calls of the app's
// JZMediaIjkplayer. Decodes nothing: it keeps the player state and, on the main looper, reports prepared
// for a source that names something, an error otherwise, and completion once the playing time (system
// property "ijkplayer.duration.ms", default 10 s) has run.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long duration = Long.getLong("ijkplayer.duration.ms", 10000);
    private String path;
    private long played, startedAt = -1;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            startedAt = -1;
            played = duration;
            if (onCompletion != null) onCompletion.onCompletion(IjkMediaPlayer.this);
        }
    };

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
                    if (onPrepared != null) onPrepared.onPrepared(IjkMediaPlayer.this);
                } else if (onError != null) {
                    onError.onError(IjkMediaPlayer.this, 1, 0);
                }
            }
        });
    }

    @Override
    public void start() {
        if (startedAt >= 0) return;
        if (played >= duration) played = 0;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(complete, duration - played);
    }

    @Override
    public void pause() {
        if (startedAt < 0) return;
        handler.removeCallbacks(complete);
        played += SystemClock.uptimeMillis() - startedAt;
        startedAt = -1;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        startedAt = -1;
        path = null;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }
}
