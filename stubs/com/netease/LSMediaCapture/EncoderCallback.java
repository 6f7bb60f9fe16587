// Stand-in for the NetEase live streaming SDK's EncoderCallback (not served by any registry): written from the app's calls.
package com.netease.LSMediaCapture;

public interface EncoderCallback {
    void onVideoInit();
}
