// Stand-in for the NetEase live streaming SDK's NeteaseGLSurfaceView (not served by any registry): written from the app's calls.
// The camera preview surface; the stand-in capture draws nothing on it and keeps the preview size.
package com.netease.LSMediaCapture.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class NeteaseGLSurfaceView extends GLSurfaceView {
    private int previewWidth, previewHeight;

    public NeteaseGLSurfaceView(Context context) {
        super(context);
    }

    public NeteaseGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }
}
