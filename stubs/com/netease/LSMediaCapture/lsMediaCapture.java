// Stand-in for the NetEase live streaming SDK's lsMediaCapture (not served by any registry): written from
// the app's calls. Opens no camera and pushes nothing: it keeps the capture and streaming state and sends
// the handler the messages the app waits for (23 preview started, 24 live started, 25 live stopped).
package com.netease.LSMediaCapture;

import android.content.Context;

import com.netease.LSMediaCapture.view.NeteaseGLSurfaceView;

public class lsMediaCapture {
    public static class LsMediaCapturePara {
        public Context Context;
        public lsMessageHandler lsMessageHandler;
        public int videoPreviewWidth, videoPreviewHeight;
        public boolean useFilter, uploadLog;
        public lsLogUtil.LogLevel logLevel;
    }

    public class LSLiveStreamingParaCtx {
        public HardWareEncEnable eHaraWareEncType;
        public OutputFormatType eOutFormatType;
        public OutputStreamType eOutStreamType;
        public LSAudioParaCtx sLSAudioParaCtx;
        public LSVideoParaCtx sLSVideoParaCtx;
        public LSQoSParaCtx sLSQoSParaCtx;

        public class HardWareEncEnable {
            public boolean hardWareEncEnable;
        }

        public class OutputFormatType {
            public int outputFormatType;
            public String outputFormatFileName;
        }

        public class OutputStreamType {
            public int outputStreamType;
        }

        public class LSAudioParaCtx {
            public int samplerate, bitrate, frameSize, audioEncoding, channelConfig;
            public LSAudioCodecType codec;

            public class LSAudioCodecType {
                public int audioCODECType;
            }
        }

        public class LSVideoParaCtx {
            public int fps, bitrate, width, height;
            public LSVideoCodecType codec;
            public CameraPosition cameraPosition;

            public class LSVideoCodecType {
                public int videoCODECType;
            }

            public class CameraPosition {
                public int cameraPosition;
            }
        }

        public class LSQoSParaCtx {
            public int qosType;
        }
    }

    private final LsMediaCapturePara para;
    private final String url;
    private LSLiveStreamingParaCtx ctx;
    private NeteaseGLSurfaceView preview;
    private boolean streaming, autoFocus, mirror, backgroundEncode;
    private int zoom;
    private String waterMarkPath;
    private int waterMarkX, waterMarkY;

    public lsMediaCapture(LsMediaCapturePara para, String url) {
        this.para = para;
        this.url = url;
    }

    private void send(int type) {
        if (para.lsMessageHandler != null) para.lsMessageHandler.handleMessage(type, null);
    }

    /** Camera position 1 is the front camera; the renderer counts camera id 0 as the front one. */
    public void startVideoPreviewOpenGL(NeteaseGLSurfaceView view, int cameraPosition) {
        preview = view;
        lsVideoCameraManager.cameraId = cameraPosition == 1 ? 0 : 1;
        send(23);
    }

    /**
     * Only flips the shared camera id between 0 and 1 in this stub, whereas the SDK's capture
     * switches the camera it previews from.
     */
    public void switchCamera() {
        lsVideoCameraManager.cameraId = 1 - lsVideoCameraManager.cameraId;
    }

    /** Ready when the push address is an RTMP address and the video size is set. */
    public boolean initLiveStream(LSLiveStreamingParaCtx ctx) {
        this.ctx = ctx;
        return url != null && url.startsWith("rtmp") && ctx.sLSVideoParaCtx.width > 0 && ctx.sLSVideoParaCtx.height > 0;
    }

    public void startLiveStreaming() {
        if (ctx == null) {
            send(3);
            return;
        }
        streaming = true;
        send(24);
    }

    public void restartLiveStream() {
        startLiveStreaming();
    }

    public void stopLiveStreaming() {
        if (!streaming) return;
        streaming = false;
        send(25);
    }

    public void setCameraAutoFocus(boolean on) {
        autoFocus = on;
    }

    public void setVideoMirror(boolean on) {
        mirror = on;
    }

    public void setWaterMarkPara(String path, int x, int y) {
        waterMarkPath = path;
        waterMarkX = x;
        waterMarkY = y;
    }

    /**
     * Focuses nothing in this stub, whereas the SDK's capture asks the camera to focus.
     */
    public void setCameraFocus() {
    }

    /**
     * Only counts a zoom step here, never going below zero, whereas the SDK's capture zooms the
     * camera in or out.
     */
    public void setCameraZoomPara(boolean in) {
        zoom = Math.max(0, zoom + (in ? 1 : -1));
    }

    public void backgroundVideoEncode() {
        backgroundEncode = true;
    }

    public void backgroundAudioEncode() {
        backgroundEncode = true;
    }

    public void resumeVideoEncode() {
        backgroundEncode = false;
    }

    public void resumeAudioEncode() {
        backgroundEncode = false;
    }

    public void stopVideoPreview() {
        preview = null;
    }

    public void destroyVideoPreview() {
        preview = null;
    }

    public void uninitLsMediaCapture(boolean stopStream) {
        if (stopStream) stopLiveStreaming();
        ctx = null;
    }
}
