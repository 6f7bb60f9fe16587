// Stand-in for the NetEase IM UI kit's MessageAudioControl (not served): plays a voice message's file or URL through MediaPlayer, by speaker or earpiece.
package com.netease.nim.uikit.business.session.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class MessageAudioControl {
    private static MessageAudioControl instance;
    private MediaPlayer player;
    private boolean earPhone;

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) instance = new MessageAudioControl();
        return instance;
    }

    public void startPlay(String source) {
        stopAudio();
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(earPhone ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
            player.setDataSource(source);
            player.prepare();
            player.start();
        } catch (Exception e) {
            stopAudio();
        }
    }

    public void stopAudio() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void setEarPhoneModeEnable(boolean on) {
        earPhone = on;
    }
}
