// Stand-in for the NetEase live player SDK's NELivePlayer (not served by any registry): written from the
// app's calls (onInfo: 701 buffering starts, 702 buffering ends, 3 first picture shown).
package com.netease.neliveplayer;

import java.io.IOException;

public interface NELivePlayer {
    void setDataSource(String path) throws IOException;

    void prepareAsync();

    void start();

    void pause();

    boolean isPlaying();

    void release();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    interface OnPreparedListener {
        void onPrepared(NELivePlayer mp);
    }

    interface OnInfoListener {
        boolean onInfo(NELivePlayer mp, int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(NELivePlayer mp, int what, int extra);
    }
}
