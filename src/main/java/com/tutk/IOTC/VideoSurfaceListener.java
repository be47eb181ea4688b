/*
 * Keeps a video monitor's output surface in step with a TextureView. When the texture becomes
 * available, it releases any surface the monitor still holds, wraps the new texture in a Surface,
 * stores it, wakes one thread waiting on the monitor's lock and records the view size. When the
 * texture is destroyed, it releases and clears the surface and wakes a waiter again. A size change
 * acts only when the width or height actually differ.
 */
package com.tutk.IOTC;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.tutk.utils.LogUtils;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
    public final VideoMonitor videoMonitor;

    public VideoSurfaceListener(VideoMonitor monitor) {
        videoMonitor = monitor;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        LogUtils.i("[VideoMonitor]", "surfaceCreated  mAVChannel = " + VideoMonitor.channelOf(videoMonitor) + " this = " + videoMonitor);
        Surface surface2 = VideoMonitor.surfaceOf(videoMonitor);
        // The previous surface is released before being replaced, so it is not left held once the
        // field points at the new one.
        if (surface2 != null) {
            LogUtils.e("[VideoMonitor]", "surfaceCreated monitorSurface is not null, release it first");
            surface2.release();
        }
        VideoMonitor.setSurface(videoMonitor, new Surface(surface));
        // The surface is stored before notify, so a thread woken on this lock finds the new
        // surface. The width and height are stored after it, so a woken thread may still read the
        // old size. notify wakes at most one waiting thread.
        synchronized (VideoMonitor.lockOf(videoMonitor)) {
            VideoMonitor.lockOf(videoMonitor).notify();
        }
        VideoMonitor.setTextureViewWidth(videoMonitor, width);
        VideoMonitor.setTextureViewHeight(videoMonitor, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        LogUtils.i("[VideoMonitor]", "surfaceDestroyed mAVChannel = " + VideoMonitor.channelOf(videoMonitor) + " this = " + videoMonitor);
        Surface surface2 = VideoMonitor.surfaceOf(videoMonitor);
        // The field is cleared only when a surface was held. In either case a waiter is woken so
        // it can see that no surface is present.
        if (surface2 != null) {
            surface2.release();
            VideoMonitor.setSurface(videoMonitor, null);
        }
        synchronized (VideoMonitor.lockOf(videoMonitor)) {
            VideoMonitor.lockOf(videoMonitor).notify();
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        LogUtils.i("[VideoMonitor]", "onSurfaceTextureSizeChanged   width:" + width + "  height:" + height + "  mAVChannel = " + VideoMonitor.channelOf(videoMonitor));
        // Example: a callback reporting the same 1080 by 1920 that is already stored does nothing.
        // A callback reporting 1920 by 1080 stores both values, requests a rescale and resets the
        // buffer size.
        if (VideoMonitor.textureViewWidthOf(videoMonitor) != width || VideoMonitor.textureViewHeightOf(videoMonitor) != height) {
            VideoMonitor.setTextureViewWidth(videoMonitor, width);
            VideoMonitor.setTextureViewHeight(videoMonitor, height);
            videoMonitor.requestScale();
            VideoMonitor.resetBufferSizeOf(videoMonitor);
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
