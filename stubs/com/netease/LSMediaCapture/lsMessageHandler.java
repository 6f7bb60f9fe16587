// Stand-in for the NetEase live streaming SDK's lsMessageHandler (not served by any registry): written from the app's calls.
// Receives the capture's messages (23 preview started, 24 live started, 25 live stopped, ...).
package com.netease.LSMediaCapture;

public interface lsMessageHandler {
    void handleMessage(int type, Object arg1);
}
