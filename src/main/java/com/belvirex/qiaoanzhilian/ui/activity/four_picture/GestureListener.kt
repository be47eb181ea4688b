package com.belvirex.qiaoanzhilian.ui.activity.four_picture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import com.belvirex.androidmysdk.live.view.MYVideoMonitor
import com.belvirex.jp2p.camera.JaVideoMonitor

/**
 * The gestures on a four-picture tile's monitor, handed to the renderer it shows: a tap clicks it,
 * a long press long-clicks it and a double tap is its double click (an RTC renderer's onDoubleClick).
 */
class GestureListener(context: Context, monitor: MYVideoMonitor) :
    GestureDetector(context, MonitorGestures(monitor)) {

    private class MonitorGestures(private val monitor: MYVideoMonitor) : SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            return monitor.currentView?.performClick() ?: false
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val renderer = monitor.currentView as? JaVideoMonitor ?: return false
            renderer.onDoubleClick?.invoke(renderer)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            monitor.currentView?.performLongClick()
        }
    }
}
