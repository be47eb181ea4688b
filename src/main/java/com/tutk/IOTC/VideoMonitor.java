/*
 * A TextureView that shows the video of one camera channel. Attaching registers the view with the
 * camera as a media-data listener, a snapshot saver and the channel's monitor. Detaching undoes
 * this and resets channel and sizes to -1. Video and view sizes and the surface are set from
 * outside through static setters. requestScale then posts scaleView, which builds a display matrix
 * from those sizes, the channel's rotation and the scale type. saveImage grabs the shown frame as
 * a bitmap and writes it to a file, lowering quality to meet a size limit.
 */
package com.tutk.IOTC;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoMonitor extends TextureView {
    public enum ScaleType {
        SCALE_ASPECT, SCALE_ASPECT_FILL, SCALE_UNSET
    }

    /**
     * These static accessors and setters let code holding a monitor reference read and write its
     * private state.
     */
    public static int channelOf(VideoMonitor monitor) {
        return monitor.channel;
    }

    public static Surface surfaceOf(VideoMonitor monitor) {
        return monitor.surface;
    }

    public static Object lockOf(VideoMonitor monitor) {
        return monitor.lock;
    }

    public static int textureViewWidthOf(VideoMonitor monitor) {
        return monitor.textureViewWidth;
    }

    public static int textureViewHeightOf(VideoMonitor monitor) {
        return monitor.textureViewHeight;
    }

    public static void resetBufferSizeOf(VideoMonitor monitor) {
        monitor.resetBufferSize();
    }

    public static int videoWidthOf(VideoMonitor monitor) {
        return monitor.videoWidth;
    }

    public static int videoHeightOf(VideoMonitor monitor) {
        return monitor.videoHeight;
    }

    /**
     * monitorReady is cleared first so the next notifyReady for this channel fires the listener
     * again. The same listener and snapshot objects are registered each time, so detaching can
     * remove them.
     */
    public void TK_attachCamera(Camera camera, int channel) {
        LogUtils.i("[VideoMonitor]", "TK_attachCamera uid = " + camera.getDevUID() + ", channel = " + channel + ", monitor = " + this);
        this.monitorReady = false;
        this.channel = channel;
        this.camera = camera;
        camera.TK_registerMediaDataListener(this.mediaDataListener);
        this.camera.attachSnapshot(this.channel, this.snapshotSaver);
        this.camera.attachMonitor(this.channel, this);
        this.touchListener.setCamera(this.camera, this.channel);
    }

    /**
     * After this, channel is -1, so notifyReady for a real channel is ignored. saveImage also
     * returns false because the video size is -1.
     */
    public void TK_deattachCamera() {
        if (this.camera != null) {
            LogUtils.i("[VideoMonitor]", "TK_deattachCamera uid = " + this.camera.getDevUID() + ", channel = " + this.channel + ", monitor = " + this);
            this.camera.releaseMonitor(this.channel);
            this.camera.TK_unregisterMediaDataListener(this.mediaDataListener);
            this.camera.detachMonitor(this.channel, this);
        } else {
            LogUtils.i("[VideoMonitor]", "TK_deattachCamera uid = null, channel = " + this.channel + ", monitor = " + this);
        }
        this.camera = null;
        this.channel = -1;
        this.videoWidth = -1;
        this.videoHeight = -1;
        this.monitorReady = false;
    }

    public void TK_setMonitorListener(InterfaceCtrl.MonitorListener monitorListener) {
        this.monitorListener = monitorListener;
    }

    public Object getAvailableLock() {
        return lock;
    }

    public Surface getMonitorSurface() {
        return surface;
    }

    public InterfaceCtrl.MonitorListener getSimpleMonitorListener() {
        return monitorListener;
    }

    public int getTextureViewHeight() {
        return textureViewHeight;
    }

    public int getTextureViewWidth() {
        return textureViewWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * Returns false when the video size is unknown, the bitmap is missing or empty, or writing
     * fails. A fileSize of zero or less means no size limit.
     */
    public boolean saveImage(String filePath, long fileSize, Bitmap.CompressFormat fmt) {
        long start = System.currentTimeMillis();
        if (videoWidth <= 0 || videoHeight <= 0) {
            LogUtils.e("[VideoMonitor]", "saveImage error，path = " + filePath + "， resolutionWidth width or resolutionHeight <= 0");
            return false;
        }
        int rotation = 0;
        for (AVChannel avChannel : camera.getAVChannels()) {
            if (avChannel.getChannel() == channel) {
                rotation = avChannel.videoRotation;
                break;
            }
        }
        int width = videoWidth, height = videoHeight;
        // At 90 or 270 degrees, width and height are swapped; a 1920x1080 stream rotated 90 is
        // captured as 1080x1920.
        if (rotation == 90 || rotation == 270) {
            width = videoHeight;
            height = videoWidth;
        }
        Bitmap bitmap = getBitmap(width, height);
        if (bitmap == null) {
            LogUtils.e("[VideoMonitor]", "saveImage error，Bitmap = null");
            return false;
        }
        int bitmapWidth = bitmap.getWidth(), bitmapHeight = bitmap.getHeight();
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            LogUtils.e("[VideoMonitor]", "saveImage error，path = " + filePath + "， width or height <= 0");
            return false;
        }
        File file = new File(filePath);
        // Any existing file is removed before compressing, so a later failure leaves no file at
        // this path.
        if (file.exists()) {
            file.delete();
        }
        if (fileSize <= 0) {
            fileSize = Long.MAX_VALUE;
        }
        try {
            int quality = 100;
            try {
                ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
                bitmap.compress(fmt, quality, byteArrayOS);
                // Quality drops 100, 90, ... 0 until the encoded size fits. If it still does not
                // fit at 0, that last result is written anyway. For PNG, which ignores quality,
                // the size does not shrink.
                while (byteArrayOS.toByteArray().length > fileSize && quality > 0) {
                    byteArrayOS.reset();
                    quality -= 10;
                    bitmap.compress(fmt, quality, byteArrayOS);
                }
                FileOutputStream fosToFile = new FileOutputStream(filePath);
                try {
                    fosToFile.write(byteArrayOS.toByteArray());
                    fosToFile.flush();
                } finally {
                    fosToFile.close();
                }

                LogUtils.i("[VideoMonitor]", "saveImage: rotation = " + rotation + " path = " + filePath + " spent = " + (System.currentTimeMillis() - start));
            } catch (IOException e) {
                LogUtils.e("[VideoMonitor]", e.toString());
                return false;
            }
        } finally {
            // The bitmap is recycled on both success and failure once compression has started.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return true;
    }

    /**
     * inUsed is read and written under the same lock that getAvailableLock exposes.
     */
    public void setInUsed(boolean inUsed) {
        synchronized (this.lock) {
            this.inUsed = inUsed;
        }
    }

    /**
     * The new scale applies immediately if sizes are already known; otherwise requestScale returns
     * quietly.
     */
    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        requestScale();
    }

    /**
     * Invalidates after applying the matrix so the view redraws with the new transform.
     */
    @SuppressLint("PrivateApi")
    @Override
    public void setTransform(Matrix transform) {
        super.setTransform(transform);
        invalidate();
    }

    /**
     * Returns the assigned value, so a call can be used like an assignment expression.
     */
    public static Surface setSurface(VideoMonitor monitor, Surface surface) {
        monitor.surface = surface;
        return surface;
    }

    public static int setTextureViewHeight(VideoMonitor monitor, int textureViewHeight) {
        monitor.textureViewHeight = textureViewHeight;
        return textureViewHeight;
    }

    public static int setVideoWidth(VideoMonitor monitor, int videoWidth) {
        monitor.videoWidth = videoWidth;
        return videoWidth;
    }

    public static int setVideoHeight(VideoMonitor monitor, int videoHeight) {
        monitor.videoHeight = videoHeight;
        return videoHeight;
    }

    public static int setTextureViewWidth(VideoMonitor monitor, int textureViewWidth) {
        monitor.textureViewWidth = textureViewWidth;
        return textureViewWidth;
    }

    public VideoMonitor(Context context) {
        super(context);
        init(context);
    }

    public VideoMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * First maps the view rect onto a video-sized rect centred in the view, which undoes the
     * TextureView's stretch. It then scales about the centre. For a 1000x500 view and 1920x1080
     * video, this gives x 1.92 and y 2.16. SCALE_ASPECT then applies min(0.521, 0.463) = 0.463,
     * giving an 889x500 letterboxed image. SCALE_ASPECT_FILL applies 0.521, giving 1000x563 with
     * cropping.
     */
    private void scaleView() {
        if (this.touchListener == null || this.camera == null) {
            return;
        }
        int rotation = 0;
        for (AVChannel avChannel : camera.getAVChannels()) {
            if (avChannel.getChannel() == channel) {
                rotation = avChannel.videoRotation;
                break;
            }
        }
        LogUtils.i(
                "[VideoMonitor]",
                "scaleView" +
                " mVideoWidth = " + videoWidth +
                        " mVideoHeight = " + videoHeight +
                        " channel = " + channel +
                        " rotation = " + rotation
        );
        int width = videoWidth, height = videoHeight;
        if (rotation == 90 || rotation == 270) {
            width = videoHeight;
            height = videoWidth;
        }
        // The touch listener's own matrix is overwritten here, and saveScale is called after the
        // transform is applied.
        Matrix matrix = this.touchListener.getMatrix();
        RectF textureRect = new RectF(0, 0, textureViewWidth, textureViewHeight);
        float cX = textureRect.centerX();
        float cY = textureRect.centerY();
        RectF videoRect = new RectF(0, 0, width, height);
        videoRect.offset(cX - videoRect.centerX(), cY - videoRect.centerY());
        matrix.setRectToRect(textureRect, videoRect, Matrix.ScaleToFit.FILL);
        float scale = 1;
        if (scaleType == ScaleType.SCALE_ASPECT_FILL) {
            scale = Math.max((float)textureViewWidth / (float)width, (float)textureViewHeight / (float)height);
        } else if (scaleType == ScaleType.SCALE_ASPECT) {
            scale = Math.min((float)textureViewWidth / (float)width, (float)textureViewHeight / (float)height);
        }
        matrix.postScale(scale, scale, cX, cY);
        setTransform(matrix);
        this.touchListener.saveScale();
    }

    /**
     * Makes the surface texture's default buffer size match the video size. This is skipped while
     * the size is unknown or the texture is not yet available.
     */
    private void resetBufferSize() {
        if (videoWidth <= 0 || videoHeight <= 0)
            return;
        SurfaceTexture surfaceTexture = getSurfaceTexture();
        if (surfaceTexture == null)
            return;
        LogHelper.logWithValue(new StringBuilder("resetDefaultBufferSize mVideoWidth = ").append(videoWidth).append(" mVideoHeight = "),
                videoHeight, "[VideoMonitor]");
        surfaceTexture.setDefaultBufferSize(this.videoWidth, this.videoHeight);
    }

    /**
     * Does nothing until a scale type is chosen and both the video and view sizes are positive.
     * When they are, scaleView runs later on the view's UI thread through post.
     */
    public synchronized void requestScale() {
        if (scaleType == ScaleType.SCALE_UNSET) {
            return;
        }
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        if (textureViewWidth <= 0 || textureViewHeight <= 0) {
            LogUtils.e("[VideoMonitor]", "scaleView mTextureViewWidth = " + textureViewWidth + " mTextureViewHeight = " + textureViewHeight);
            return;
        }
        this.post(this::scaleView);
    }

    /**
     * Sets up the touch listener and the surface listener, and gives the view a hardware layer,
     * which TextureView needs to draw.
     */
    private void init(Context context) {
        this.touchListener = new VideoMonitorTouchListener(context, this);
        this.setOnTouchListener(this.touchListener);
        this.setSurfaceTextureListener(surfaceTextureListener);
        this.setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Fires at most once per attach, and only for the attached channel. monitorReady is set even
     * when no listener is present, so a listener set afterwards misses this callback.
     */
    public void notifyReady(int channel, boolean isHWAccelerated) {
        if (!this.monitorReady && this.channel == channel) {
            this.monitorReady = true;
            InterfaceCtrl.MonitorListener listener = this.monitorListener;
            if (listener != null) {
                listener.monitorIsReady(channel, isHWAccelerated);
                LogUtils.i("[VideoMonitor]", "channel = " + this.channel + ", callback monitorIsReady, this = " + this);
            }
        }
    }

    public boolean isInUsed() {
        synchronized (this.lock) {
            return this.inUsed;
        }
    }

    /**
     * -1 means no camera is attached.
     */
    private int channel = -1;
    private ScaleType scaleType = ScaleType.SCALE_UNSET;
    private int videoWidth = -1;
    private int videoHeight = -1;
    private int textureViewWidth = -1;
    private int textureViewHeight = -1;
    private Camera camera;
    private Surface surface = null;
    private InterfaceCtrl.MonitorListener monitorListener = null;
    /**
     * Guards inUsed and is handed out through getAvailableLock and lockOf for callers to
     * synchronize on.
     */
    private final Object lock = new Object();
    private VideoMonitorTouchListener touchListener = null;
    /**
     * volatile so a write from one thread is visible to reads on another.
     */
    private volatile boolean monitorReady = false;
    private volatile boolean inUsed = false;

    /**
     * Passed to the camera on attach so snapshots for this channel go through saveImage.
     */
    private final ISnapshot snapshotSaver = this::saveImage;

    /**
     * Created once per view so that unregister receives the same instance that register did.
     */
    private final InterfaceCtrl.SimpleMediaDataListener mediaDataListener = new MediaDataHandler(this);

    private final SurfaceTextureListener surfaceTextureListener = new VideoSurfaceListener(this);
}
