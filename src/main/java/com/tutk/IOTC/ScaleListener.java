/*
 * Handles pinch zoom for a VideoMonitorTouchListener. It keeps the total scale between 1 and 5,
 * scales the matrix around the gesture focus, recenters it and applies it to the monitor. The
 * resulting scale is reported to the monitor's simple listener.
 */
package com.tutk.IOTC;

import android.view.ScaleGestureDetector;

import com.tutk.utils.LogUtils;

/** 视频监视器触摸监听实现缩放操作 */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final VideoMonitorTouchListener monitor;
    public ScaleListener(VideoMonitorTouchListener monitor) {
        this.monitor = monitor;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // Any scale event turns off fling for the monitor.
        VideoMonitorTouchListener.setFlingDisabled(monitor, true);
        float lastScale = monitor.getScale();
        float scaleFactor = detector.getScaleFactor();
        // 缩放倍数限制在1至5之间
        if (lastScale < 5.f && scaleFactor > 1.f || lastScale > 1.f && scaleFactor < 1.f) {
            // Example: a last scale of 4 and a factor of 1.5 would give 6, so the factor becomes
            // 5/4 = 1.25 and the total lands at 5.
            if (scaleFactor * lastScale < 1.f) {
                scaleFactor = 1.f / lastScale;
            }
            if (scaleFactor * lastScale > 5.f) {
                scaleFactor = 5.f / lastScale;
            }
            // 基于detector缩放焦点缩放view
            VideoMonitorTouchListener.matrixOf(monitor).postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            // 再校正view
            VideoMonitorTouchListener.center(monitor);
            // 对控件进行缩放，设置变化后的matrix
            VideoMonitorTouchListener.getMonitor(monitor).setTransform(VideoMonitorTouchListener.matrixOf(monitor));
        }
        float currentScale = monitor.getScale();
        LogUtils.i("[ViewMonitorListener]", " scale = " + currentScale);
        if (VideoMonitorTouchListener.getMonitor(monitor).getSimpleMonitorListener() != null) {
            VideoMonitorTouchListener.getMonitor(monitor).getSimpleMonitorListener().returnScaleLevel(currentScale);
        }
        // Returning true marks the event as handled, so the detector measures the next factor from
        // this span and each step stays incremental.
        return true;
    }
}
