// Stand-in for the NetEase live streaming SDK's lsMediaNative (not served by any registry): written from the app's calls.
// NV21toARGB converts for real (4 bytes a pixel in R, G, B, A order, as the app's renderer uploads them
// with GL_RGBA); the native video setup keeps its settings and sends nothing anywhere.
package com.netease.LSMediaCapture;

public class lsMediaNative {
    static byte[] waterMark;
    static int waterMarkWidth, waterMarkHeight, waterMarkX, waterMarkY, videoWidth, videoHeight;

    public static void NV21toARGB(byte[] nv21, int width, int height, byte[] out) {
        int frame = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = Math.max((nv21[j * width + i] & 0xff) - 16, 0) * 1192;
                int uv = frame + (j >> 1) * width + (i & ~1);
                int v = (nv21[uv] & 0xff) - 128, u = (nv21[uv + 1] & 0xff) - 128;
                int o = (j * width + i) * 4;
                out[o] = clamp(y + 1634 * v);
                out[o + 1] = clamp(y - 833 * v - 400 * u);
                out[o + 2] = clamp(y + 2066 * u);
                out[o + 3] = (byte) 0xff;
            }
        }
    }

    private static byte clamp(int c) {
        return (byte) Math.min(Math.max(c >> 10, 0), 255);
    }

    public static void SetWaterMark(boolean support, byte[] argb, int width, int height, int x, int y) {
        waterMark = support ? argb : null;
        waterMarkWidth = width;
        waterMarkHeight = height;
        waterMarkX = x;
        waterMarkY = y;
    }

    public static int InitVideo(int width, int height, int encodeWidth, int encodeHeight, int bitrate, int frameRate,
                                int mode, boolean isFrontCamera, int audioSampleRate, int audioChannels,
                                int videoQuality, int gopSize, int keyFrameInterval, int videoProfile,
                                int profileLevel, int audioBitrate, int waterMarkX, int waterMarkY,
                                int audioSources, boolean option, boolean hardwareEncoder) {
        videoWidth = encodeWidth;
        videoHeight = encodeHeight;
        return encodeWidth > 0 && encodeHeight > 0 ? 0 : -1;
    }
}
