// Stand-in for the JiaoZi video player's JZMediaManager (the served 6.2.12 lacks members the app calls):
// written from the app's calls. Holds the media interface and passes its events to the current player.
package cn.jzvd;

import android.os.Handler;
import android.os.Looper;

public class JZMediaManager {
    static JZMediaInterface media;

    public static Object getCurrentDataSource() {
        return media == null ? null : media.currentDataSource;
    }

    public static void onPrepared() {
        post(JZVideoPlayer.CURRENT_STATE_PLAYING);
    }

    public static void onCompletion() {
        post(JZVideoPlayer.CURRENT_STATE_AUTO_COMPLETE);
    }

    public static void onError(int what, int extra) {
        post(JZVideoPlayer.CURRENT_STATE_ERROR);
    }

    private static void post(final int state) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JZVideoPlayer p = JZVideoPlayerManager.getCurrentJzvd();
                if (p == null || p.currentState == JZVideoPlayer.CURRENT_STATE_NORMAL) return;
                if (state == JZVideoPlayer.CURRENT_STATE_PLAYING) {
                    if (p.currentState != JZVideoPlayer.CURRENT_STATE_PREPARING) return;
                    media.start();
                }
                p.setState(state);
            }
        });
    }
}
