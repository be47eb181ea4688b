/*
 * Turns a fling on the video monitor into one PTZ command sent to the touch listener's camera; the
 * other gesture callbacks do nothing and return false. Flings are ignored while the listener has
 * fling disabled or the view is zoomed past scale 1. A command is sent only when a camera is set
 * and the channel index is 0 or more (it defaults to -1).
 */
package com.tutk.IOTC;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tutk.utils.LogUtils;

public final class ViewMonitorGestureListener implements GestureDetector.OnGestureListener {
    public final VideoMonitorTouchListener touchListener;

    public ViewMonitorGestureListener(VideoMonitorTouchListener videoMonitorTouchListener) {
        touchListener = videoMonitorTouchListener;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    /**
     * Directions are tested in a fixed order: finger moved left, right, up, then down. The first
     * whose travel exceeds 100 px with a nonzero velocity wins, so diagonal flings resolve to the
     * horizontal axis. For example, a start x of 400 and an end x of 250 give 150, so the command
     * with first value 3 is sent. Every command goes with code 4097 and a second value of 8.
     */
    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        // When zoomed in, a drag pans the image through the touch listener's ACTION_MOVE handling
        // rather than moving the camera.
        if (VideoMonitorTouchListener.isFlingDisabled(touchListener) || touchListener.getScale() > 1.0f) {
            return false;
        }
        LogUtils.i("[ViewMonitorListener]", "velocityX: " + Math.abs(velocityX) + ", velocityY: " + Math.abs(velocityY));
        float x = motionEvent.getX() - motionEvent2.getX();
        if (x > 100.0f && Math.abs(velocityX) > 0.0f) {
            if (VideoMonitorTouchListener.getCamera(touchListener) != null && VideoMonitorTouchListener.getChannelIndex(touchListener) >= 0) {
                VideoMonitorTouchListener.getCamera(touchListener).TK_sendIOCtrlToChannel(VideoMonitorTouchListener.getChannelIndex(touchListener), 4097, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 3, (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
            }
        } else if (motionEvent2.getX() - motionEvent.getX() > 100.0f && Math.abs(velocityX) > 0.0f) {
            if (VideoMonitorTouchListener.getCamera(touchListener) != null && VideoMonitorTouchListener.getChannelIndex(touchListener) >= 0) {
                VideoMonitorTouchListener.getCamera(touchListener).TK_sendIOCtrlToChannel(VideoMonitorTouchListener.getChannelIndex(touchListener), 4097, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 6, (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
            }
        } else if (motionEvent.getY() - motionEvent2.getY() > 100.0f && Math.abs(velocityY) > 0.0f) {
            if (VideoMonitorTouchListener.getCamera(touchListener) != null && VideoMonitorTouchListener.getChannelIndex(touchListener) >= 0) {
                VideoMonitorTouchListener.getCamera(touchListener).TK_sendIOCtrlToChannel(VideoMonitorTouchListener.getChannelIndex(touchListener), 4097, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 1, (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
            }
        } else if (motionEvent2.getY() - motionEvent.getY() > 100.0f && Math.abs(velocityY) > 0.0f && VideoMonitorTouchListener.getCamera(touchListener) != null && VideoMonitorTouchListener.getChannelIndex(touchListener) >= 0) {
            VideoMonitorTouchListener.getCamera(touchListener).TK_sendIOCtrlToChannel(VideoMonitorTouchListener.getChannelIndex(touchListener), 4097, AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent((byte) 2, (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) 0));
        }
        // Returned in every branch. onTouch ignores the detector's result, so nothing depends on
        // this value.
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }
}
