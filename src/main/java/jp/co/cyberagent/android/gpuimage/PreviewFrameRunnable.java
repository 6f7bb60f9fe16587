/*
 * Carries one camera preview frame to the GL thread and turns it into the renderer's texture. run
 * converts the NV21 bytes into the renderer's argbBuffer in native code and uploads that buffer
 * into textureId. It then gives the byte array back to the camera and records the preview size so
 * updateVertices can fit it. GPUImageRenderer queues these through runOnDraw, and onDrawFrame runs
 * them, so the GL calls here use that thread's context.
 */
package jp.co.cyberagent.android.gpuimage;

import android.hardware.Camera;
import android.opengl.GLES20;

import com.netease.LSMediaCapture.lsLogUtil;
import com.netease.LSMediaCapture.lsMediaNative;
import com.netease.LSMediaCapture.lsVideoCameraManager;

import java.nio.ByteBuffer;

final class PreviewFrameRunnable implements Runnable {

 final GPUImageRenderer renderer;
 final Camera.Size previewSize;
 final byte[] previewData;
 final Camera camera;

 PreviewFrameRunnable(GPUImageRenderer renderer, Camera.Size previewSize, byte[] previewData, Camera camera) {
    this.renderer = renderer;
    this.previewSize = previewSize;
    this.previewData = previewData;
    this.camera = camera;
 }

 @Override
 public final void run() {
    
    // Logs the preview size once per renderer.
    if ( renderer.firstFrame ) {
        lsLogUtil.instance().i("GPUImageRenderer", "lsMediaNative.NV21toARGB " + " width: " + previewSize.width + " height: " + previewSize.height);
        renderer.firstFrame = false;
    }
    // Writes into the array behind argbBuffer, which must hold width * height * 4 bytes;
    // onPreviewFrame sized it from the first preview.
    lsMediaNative.NV21toARGB(previewData, previewSize.width, previewSize.height, renderer.argbBuffer.array());
    {   
        GPUImageRenderer e = renderer;
        ByteBuffer ab = renderer.argbBuffer;
        Camera.Size previewSize = this.previewSize;
        {
            int[] textures = new int[1];
            // -1: 首次创建纹理
            if (e.textureId == -1) {
            // The first upload allocates the texture at the preview size, with linear filtering
            // and edge clamping.
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);

            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D,
                                0,
                                GLES20.GL_RGBA,
                                previewSize.width,
                                previewSize.height,
                                0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                                ab );

            } else {
                // Later frames overwrite the texture in place, which assumes the preview has not
                // grown since the texture was made.
                GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, e.textureId );
                GLES20.glTexSubImage2D( GLES20.GL_TEXTURE_2D, 0, 0, 0,
                            previewSize.width, previewSize.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ab );
                textures[0] = e.textureId;

            }
            
            
            // Stores the new id on the first upload; after that it writes back the same id.
            e.textureId = textures[0];
        }
    }
    // The buffer goes back to the camera only after conversion, so it is not refilled while being
    // read.
    camera.addCallbackBuffer(previewData);

    if ( renderer.newPreview ) {
        // Set once after newPreview: isFrontCamera becomes true when lsVideoCameraManager.cameraId
        // is 0.
        renderer.isFrontCamera = lsVideoCameraManager.cameraId == 0;
        renderer.newPreview = false;
    }
    // Only the width is compared. On the first frame filterWidth is 0, so the size is recorded
    // then, which lets onDrawFrame start recording.
    if ( renderer.filterWidth != previewSize.width ) {
        renderer.filterWidth = previewSize.width;
        renderer.filterHeight = previewSize.height;
        renderer.updateVertices();
    }

 }

}
