/*
 * Renders camera preview frames through a GPU filter and, while recording, reads each drawn frame
 * back for a video encoder. onPreviewFrame queues a PreviewFrameRunnable. onDrawFrame runs that
 * queue on the GL thread, so the frame reaches textureId before the filter draws it, and then
 * reads the pixels into readBuffer. The first recorded frame initialises the native encoder; later
 * frames pass a rate limiter and go to the TextureMovieEncoder thread started in the constructor.
 * Surface size, preview size and rotation all feed updateVertices, which rebuilds the quad and
 * texture buffers.
 */
package jp.co.cyberagent.android.gpuimage;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;

import com.netease.LSMediaCapture.EncoderCallback;
import com.netease.LSMediaCapture.MediaEncoder;
import com.netease.LSMediaCapture.PreviewListener;
import com.netease.LSMediaCapture.lsLogUtil;
import com.netease.LSMediaCapture.lsMediaNative;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class GPUImageRenderer implements Camera.PreviewCallback, GLSurfaceView.Renderer{
    /**
     * Full-viewport quad in clip space with two floats per corner: bottom-left, bottom-right,
     * top-left, top-right. updateVertices pairs each corner with its texture floats by index.
     */
    static final float CUBE[] = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
    
    public PreviewListener previewListener;

    public EncoderCallback encoder;

    public GPUImageFilter filter;
    
    /**
     * Notified by onSurfaceChanged after the new size is applied.
     */
    public final Object surfaceLock = new Object();

    public int surfaceWidth, surfaceHeight;

    /**
     * Preview image size, set by PreviewFrameRunnable. While it is 0, onDrawFrame does not record.
     */
    int filterWidth, filterHeight;
    
    // -1 表示尚未创建纹理
    int textureId = -1;
    int cameraOrientation;
    public int encodeWidth, encodeHeight;

    SurfaceTexture surfaceTexture = null;

    /**
     * Tasks run on the GL thread before and after the filter draws. Each queue is locked while it
     * is added to or drained.
     */
    public Queue<Runnable> runOnDraw;
    public Queue<Runnable> runOnDrawEnd;
    private Rotation rotation;

    boolean ready = true;

    /**
     * argbBuffer holds each converted preview frame for upload, and readBuffer holds the
     * glReadPixels output. Both are made once with ByteBuffer.allocate, so array() gives their
     * backing bytes.
     */
    public ByteBuffer argbBuffer, readBuffer;        
    /**
     * newPreview makes the next upload set isFrontCamera. encoderReady, if true at encoder init,
     * requests a MediaEncoder and then holds whether its init succeeded.
     */
    public boolean isFrontCamera, newPreview = true, encoderReady = false;

    public int orientation, videoQuality, gopSize, profileLevel, waterMarkX, waterMarkY, bitrate, frameRate, audioSources, audioBitrate, 
        keyFramInterval, videoProfile, audioSampleRate, audioChannels;

    public int frameIndex = 0;
    private MediaEncoder mediaEncoder;
    /**
     * fps counts draws per window of at least one second. The skip fields carry the frame-dropping
     * state between frames, and encodeFps counts the frames actually sent.
     */
    int frameCount = 0;
    int fpsFrameCount = 0;
    long fpsStartTime = 0;
    int fps = 0;
    int skipCarry = 0;
    int skipCounter = 0;
    int skipRatioCounter = 0;
    long encodeFpsStartTime = 0;
    int encodeFps = 0;

    private GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP;

    public TextureMovieEncoder textureMovieEncoder;
    public int dataLength, dataOffset;

    /**
     * Gates only the readback and encoding path; on-screen drawing happens either way.
     */
    boolean isRecording = false;

    private int pendingRotation = 0;
    private long unusedTimestamp = 0;

    boolean flipHorizontal;
    boolean flipVertical;
    private boolean lastFlipHorizontal;
    private boolean lastFlipVertical;

    boolean firstFrame = true;
    public FloatBuffer vertexBuffer, textureBuffer;

    public GPUImageRenderer(final GPUImageFilter filter) {
        this.filter = filter;
        runOnDraw = new LinkedList<Runnable>();
        runOnDrawEnd = new LinkedList<Runnable>();

        vertexBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(CUBE).position(0);
        textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Fills textureBuffer once. onSurfaceChanged and PreviewFrameRunnable recompute it when
        // real sizes are known.
        setRotation(Rotation.NORMAL, false, false);

        //用于视频直播
        textureMovieEncoder = TextureMovieEncoder.getInstance();
        TextureMovieEncoder movieEncoder = textureMovieEncoder;
        lsLogUtil.instance().i("TextureMovieEncoder", "startRecording");
        // TextureMovieEncoder is one shared instance, so a later renderer finds its thread running
        // and starts none.
        if (movieEncoder.running) {
            lsLogUtil.instance().w("TextureMovieEncoder", "Encoder thread already running");
        } else {
            movieEncoder.running = true;
            new Thread(movieEncoder, "TextureMovieEncoder").start();
        }

    }

    // Returns 1 - val when x is non-zero, else val unchanged.
    private static float flipCoordinate(final float x, final float val) {
        return x != 0.0f ? 1.0f - val : val;
    }

    /**
     * Fits the preview to the surface. ratioMax is the scale at which the image covers the surface
     * on both axes; the overshoot is then removed either by cropping the texture or by shrinking
     * the quad.
     */
    final void updateVertices() {
        float width = (float) surfaceWidth;
        float height = (float) surfaceHeight;
        // After a quarter turn, the image width lies along the surface height, so the axes are
        // swapped.
        if (rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270) {
        	width = (float) surfaceHeight;
        	height = (float) surfaceWidth;
        }
        float ratio1 = width / filterWidth;
        float ratio2 = height / filterHeight;
        // Example: a 720x1280 surface at ROTATION_90 gives width 1280 and height 720. A 640x480
        // preview then gives ratios 2 and 1.5 and ratioMax 2, hence a 1280x960 image, ratioWidth 1
        // and ratioHeight 960/720 = 1.333.
        float ratioMax = Math.max(ratio1, ratio2);
        int imageWidthNew = Math.round(filterWidth * ratioMax);
        int imageHeightNew = Math.round(filterHeight * ratioMax);

        float ratioWidth = imageWidthNew / width;
        float ratioHeight = imageHeightNew / height;

        float[] textureCords = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        
        float[] cube = CUBE;
        if (scaleType == GPUImage.ScaleType.CENTER_CROP) {
            // In the example, distHorizontal is 0 and distVertical is 0.125, so vertical
            // coordinates 0 and 1 become 0.125 and 0.875. That crops an eighth from each side.
            float distHorizontal = (1 - 1 / ratioWidth) / 2;
            float distVertical = (1 - 1 / ratioHeight) / 2;
            textureCords = new float[]{
                    flipCoordinate(textureCords[0], distHorizontal), flipCoordinate(textureCords[1], distVertical),
                    flipCoordinate(textureCords[2], distHorizontal), flipCoordinate(textureCords[3], distVertical),
                    flipCoordinate(textureCords[4], distHorizontal), flipCoordinate(textureCords[5], distVertical),
                    flipCoordinate(textureCords[6], distHorizontal), flipCoordinate(textureCords[7], distVertical),
            };
        } else {
            // Other scale types keep the whole texture and shrink the quad, dividing x by
            // ratioHeight and y by ratioWidth.
            cube = new float[]{
                    CUBE[0] / ratioHeight, CUBE[1] / ratioWidth,
                    CUBE[2] / ratioHeight, CUBE[3] / ratioWidth,
                    CUBE[4] / ratioHeight, CUBE[5] / ratioWidth,
                    CUBE[6] / ratioHeight, CUBE[7] / ratioWidth,
            };
        }
        // clear resets the limit so all eight floats fit, and position(0) lets GL read from the
        // start.
        vertexBuffer.clear();
        vertexBuffer.put(cube).position(0);
        textureBuffer.clear();
        textureBuffer.put(textureCords).position(0);
    }

    /**
     * Holding the lock blocks runOnDraw callers, so a task added during a drain runs on the next
     * frame.
     */
    private static void runAll(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    private void setRotation(final Rotation rotation,
                             final boolean flipHorizontal, final boolean flipVertical) {
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        this.rotation = rotation;
        updateVertices();
    }
    public static void setWaterMark(boolean supportWatermark, byte[] argb, int width, int height, int x, int y ) {
        lsMediaNative.SetWaterMark(supportWatermark, argb, width, height, x, y);
    }
    public final void runOnDraw(final Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.add(runnable);
        }
    }
    /**
     * Hands one frame to the encoder thread through fields on the shared TextureMovieEncoder.
     * coding_height comes before coding_width, and onDrawFrame passes encodeHeight and then
     * encodeWidth to match.
     */
    public final void sendFrameToEncoder( byte[] data, int width, int height, int coding_height,  int coding_width, int offset, int length, boolean isFrontCamera, int orientation){
        if ( null != textureMovieEncoder ) {
            TextureMovieEncoder movieEncoder = textureMovieEncoder;
            // 编码线程就绪后才提交帧数据
            if ( movieEncoder.ready ) {
                // The array is stored by reference, not copied, so the next glReadPixels writes
                // into the same bytes the encoder reads.
                movieEncoder.frameData = data;
                movieEncoder.frameWidth = width;
                movieEncoder.frameHeight = height;
                movieEncoder.isFrontCamera = isFrontCamera;
                movieEncoder.codingWidth = coding_width;
                movieEncoder.codingHeight = coding_height;
                movieEncoder.dataOffset = offset;
                movieEncoder.dataLength = length;
                movieEncoder.orientation = orientation;
                if ( movieEncoder.handler != null ) {
                    // 通知编码线程有新帧
                    movieEncoder.handler.sendMessage( movieEncoder.handler.obtainMessage( 1 ) );
                }
            }
        }

    }
    @Override
    public final void onDrawFrame(final GL10 gl) {
       
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Queued tasks run first, so a newly uploaded frame is in textureId before the filter
        // draws it.
        runAll(runOnDraw);
        filter.onDraw(textureId, vertexBuffer, textureBuffer);
        runAll(runOnDrawEnd);

        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
        }

        // The rest runs only while recording and after the first preview frame has set the filter
        // size.
        if ( !isRecording || filterWidth<= 0 || filterHeight<= 0 ) {

            return;
        }
        if ( null == readBuffer ) {
            // Sized once from the surface size that is read back: 640x480 RGBA is 1,228,800 bytes.
            readBuffer = ByteBuffer.allocate( surfaceWidth * surfaceHeight * 4 );

        }
        GLES20.glReadPixels( 0, 0, surfaceWidth, surfaceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, readBuffer );
        
        // Frame 0 only sets up the encoders and is not sent. An orientation other than 0 or 1
        // initialises nothing, yet frameIndex still advances.
        if ( 0 == frameIndex ) {
            
            // 1: 横屏, 0: 竖屏
            if ( 1 == orientation  ) {
                lsLogUtil.instance().i("GPUImageRenderer", "lsMediaNative.InitVideo filter width: " + filterWidth + " height: " + filterHeight + " encodeWidth: " + encodeWidth + 
                " encodeHeight: " + encodeHeight + " bitrate: " + bitrate + " framerate: " +frameRate + 
                " videoPosition: " + "OrientationLandscape");	
                // If set, a MediaEncoder is built and encoderReady becomes its init result, which
                // InitVideo gets as its last argument.
                if ( encoderReady ) {
                    mediaEncoder = new MediaEncoder();
                    encoderReady = mediaEncoder.init( encodeWidth, encodeHeight, frameRate, bitrate );
                }
                final int ret = lsMediaNative.InitVideo( filterWidth, filterHeight, encodeWidth, encodeHeight, bitrate,  frameRate, 1, isFrontCamera,audioSampleRate, audioChannels, videoQuality, gopSize, keyFramInterval, videoProfile, profileLevel, audioBitrate, waterMarkX, waterMarkY, audioSources, false, encoderReady  );
                lsLogUtil.instance().i("GPUImageRenderer", "lsMediaNative.InitVideo filter ret: " + ret);			
                if ( null != encoder ) {
                    encoder.onVideoInit();
                }
            } else if ( 0 == orientation  ) {
                // Portrait swaps width and height for both the filter size and the encode size.
                lsLogUtil.instance().i("GPUImageRenderer", "lsMediaNative.InitVideo filter " + " width: " + filterHeight + " height: " + filterWidth + " encodeWidth: " + encodeHeight + 
                " encodeHeight: " + encodeWidth + " bitrate: " + bitrate + " framerate: " +frameRate + 
                " videoPosition: " + "rientationPortrait");	

                if ( encoderReady ) {
                    mediaEncoder = new MediaEncoder();
                    encoderReady = mediaEncoder.init( encodeHeight, encodeWidth, frameRate, bitrate );
                }
                final int ret = lsMediaNative.InitVideo( filterHeight, filterWidth, encodeHeight, encodeWidth, bitrate, frameRate, 1, isFrontCamera, audioSampleRate, audioChannels, videoQuality, gopSize, keyFramInterval, videoProfile, profileLevel, audioBitrate, waterMarkX, waterMarkY, audioSources, false, encoderReady  );
                lsLogUtil.instance().i("GPUImageRenderer", "lsMediaNative.InitVideo filter "  + " ret: " + ret);			
                if ( null != encoder ) {
                    encoder.onVideoInit();
                }
            }
            
        } else {
            // Example: 45 frames over 1500 ms give 45 * 1000 / 1500 = 30. Because fpsStartTime
            // starts at 0, the first window closes at once with fps 0, so early frames are all
            // sent.
            long curtime = System.currentTimeMillis();
            fpsFrameCount++;
            if ( curtime - fpsStartTime >= 1000) {
                fps = (int) ( fpsFrameCount * 1000 / ( curtime - fpsStartTime));
                fpsStartTime = curtime;
                fpsFrameCount = 0;
            }

            // 按目标帧率丢帧
            Boolean bSkip = false;
            // Runs once; each break leaves with bSkip deciding the frame. With frameRate 0 every
            // frame is dropped, and at or below the target rate none are.
            do {
                int Cfps = ( int)  (fps + 0.5);
                if ( 0 == frameRate ) {
                    bSkip = true;
                    break;
                }
                if ( Cfps <= frameRate )
                    break;

                // n is how many frames to drop per second, adjusted by the carry from the last
                // cycle; a negative total resets the carry.
                int skipFrame = Cfps - frameRate;
                int n = skipCarry + skipFrame;
                if ( n < 0 ) {
                    skipCarry = 0;
                    n = 0;
                }

                // Dropping at least half: skip x = n / frameRate frames in a row, then send one.
                // Example: Cfps 60 and frameRate 20 give n 40 and x 2, so two frames are skipped
                // and the third is sent, 20 of every 60. The remainder n % frameRate carries over.
                if ( 0 == n || n * 2 >= Cfps ) {
                    skipRatioCounter = 0;
                    int x = n / frameRate;
                    if ( skipCounter < x ) {
                        skipCounter++;
                        bSkip = true;
                        break;
                    } else {
                        skipCarry = n % frameRate;
                        skipCounter = 0;
                        break;
                    }

                } else {
                    // Dropping under half: send z = Cfps / n frames, then skip one. A run left
                    // over from the other branch ends here with a single skip.
                    if ( 0 != skipCounter ) {
                        skipCounter = 0;
                        bSkip = true;
                        break;
                    }
                    int y = Cfps % n;
                    int z = Cfps / n;
                    // Example: Cfps 30 and frameRate 25 give n 5 and z 6. After the first cycle
                    // the counter restarts at 1, so five frames are sent and one skipped, 25 of
                    // 30. A remainder y gives a carry of -y / 3, which lowers the next n.
                    if ( skipRatioCounter < z ) {
                        skipRatioCounter++;
                        break;
                    } else {
                        bSkip = true;
                        skipCarry = - y / 3;
                        skipRatioCounter = 1;
                        break;
                    }

                }

            } while ( false );
            
            if ( !bSkip ) {

                sendFrameToEncoder( readBuffer.array(), surfaceWidth, surfaceHeight, encodeHeight, encodeWidth, dataOffset, dataLength, isFrontCamera, orientation );
                long encodeCurTime = System.currentTimeMillis();
                frameCount++;
                // Counts only the frames actually sent.
                if ( encodeCurTime - encodeFpsStartTime >= 1000 ) {
                    encodeFps = (int) ( frameCount * 1000 / ( encodeCurTime - encodeFpsStartTime ) );
                    encodeFpsStartTime = encodeCurTime;
                    frameCount = 0;
                }
            }
            
        }

        
        // Reached only on the recording path, so this counts read-back frames, not all draws.
        frameIndex++;
    }

    @Override
    public final void onPreviewFrame(final byte[] data, final Camera camera) {
        final Camera.Size previewSize;

        Rotation rotation = Rotation.NORMAL;
        // Any value other than 90, 180 or 270, including 0, maps to NORMAL.
        switch (cameraOrientation) {
            case 90:
                rotation = Rotation.ROTATION_90;
                break;
            case 180:
                rotation = Rotation.ROTATION_180;
                break;
            case 270:
                rotation = Rotation.ROTATION_270;
                break;
        }

        final boolean flipHorizontal = this.flipHorizontal;
        final boolean flipVertical = this.flipVertical;

        this.rotation = rotation;
        lastFlipHorizontal = flipHorizontal;
        lastFlipVertical = flipVertical;

        // Rebuilt on every preview frame, so a new cameraOrientation or flip takes effect on the
        // next frame.
        setRotation(rotation, flipHorizontal, flipVertical);
        
        try{
            previewSize = camera.getParameters().getPreviewSize();
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        if ( null != previewListener ) {
            int width = previewSize.width;
            int height = previewSize.height;
        }

        if ( null == argbBuffer ) {
            // Sized once from the first preview at four bytes per pixel: 1280x720 needs 3,686,400
            // bytes.
            argbBuffer = ByteBuffer.allocate( previewSize.width * previewSize.height << 2 );
        }

        // At most one upload waits at a time; a frame that arrives while the previous one is still
        // queued is not queued.
        if ( runOnDraw.isEmpty() ) {
            runOnDraw(new PreviewFrameRunnable( this, previewSize, data, camera ) );
        }       

    }

    @Override
    public final void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(filter.getProgram());

        filter.onOutputSizeChanged(width, height);        
        updateVertices();
        
        // Waiters on surfaceLock wake only after the viewport, filter and vertices use the new
        // size.
        synchronized (surfaceLock) {
            surfaceLock.notifyAll();
        }
        
    }

    @Override
    public final void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glDisable(GL10.GL_DEPTH_TEST);
        // Runs on the GL thread before any onDrawFrame, with an opaque black clear colour.
        filter.init();
    }
}
