// Stand-in for the NetEase live streaming SDK's TextureMovieEncoder, kept in the GPUImage package (not
// served by any registry): written from the calls of the app's GPUImageRenderer. The encoder thread:
// it takes the frames the renderer hands over (message 1) and counts them; it encodes nothing.
package jp.co.cyberagent.android.gpuimage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class TextureMovieEncoder implements Runnable {
    private static final TextureMovieEncoder INSTANCE = new TextureMovieEncoder();

    public volatile boolean running, ready;
    public volatile Handler handler;
    public byte[] frameData;
    public int frameWidth, frameHeight, codingWidth, codingHeight, dataOffset, dataLength, orientation;
    public boolean isFrontCamera;
    private int framesTaken;

    public static TextureMovieEncoder getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1 && frameData != null) framesTaken++;
                return true;
            }
        });
        ready = true;
        Looper.loop();
    }
}
