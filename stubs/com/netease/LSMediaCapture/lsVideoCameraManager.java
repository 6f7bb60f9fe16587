// Stand-in for the NetEase live streaming SDK's lsVideoCameraManager (not served by any registry): written from the app's calls.
// cameraId is the camera the capture previews (0 is the front camera, as the app's renderer reads it).
package com.netease.LSMediaCapture;

public class lsVideoCameraManager {
    public static int cameraId;
}
