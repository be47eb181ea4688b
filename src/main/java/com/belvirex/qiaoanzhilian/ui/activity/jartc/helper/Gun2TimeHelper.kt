package com.belvirex.qiaoanzhilian.ui.activity.jartc.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The time shown over the second lens of a multi-lens camera, whose picture carries no time of its
 * own. It follows the time the device reports with the first lens's frames (updateTime) and, once
 * started, moves on by itself each second between two reports.
 */
class Gun2TimeHelper(private val activity: Activity) {

    /** What the helper hands on: the time text to show, and the lens-group changes of the screen. */
    fun interface OnTimeCallBack {
        fun onBackTimeFromMillSeconds(timeFromMills: String)
        fun switchCameraGroup(groupIndex: Int) {}
        fun changePageBydeviceChanged(index: Int) {}
        fun updateSelectItem(index: Int) {}
    }

    /** Takes the device time (ms) for the timeline's cursor while the cursor is enabled. */
    fun interface OnTimeCursorCallBack {
        fun onTimeCursor(cursor: Long)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    private var onTimeCallBack: OnTimeCallBack? = null
    private var onTimeCursorCallBack: OnTimeCursorCallBack? = null
    private var enableTimeCursor = false
    private var isP2p = false
    private var showTime = false
    private var deviceTime = 0L
    private var receivedAt = 0L
    private var started = false

    /** The current time of the second lens (ms), 0 before the device reported one. */
    val gun2Time: Long
        get() = if (deviceTime <= 0) 0L else deviceTime + SystemClock.elapsedRealtime() - receivedAt

    private val tick = object : Runnable {
        override fun run() {
            if (activity.isFinishing) return
            publish(gun2Time)
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * isP2p: the device reports its time with every frame, so no ticking is needed; showTime: the
     * screen shows the time text; startTime: the time to start from (ms, 0 when unknown).
     */
    fun init(isP2p: Boolean, showTime: Boolean, startTime: Long) {
        this.isP2p = isP2p
        this.showTime = showTime
        deviceTime = startTime
        receivedAt = SystemClock.elapsedRealtime()
    }

    fun setOnTimeCallBack(callBack: OnTimeCallBack) {
        onTimeCallBack = callBack
    }

    fun setOnTimeCursorCallBack(callBack: OnTimeCursorCallBack) {
        onTimeCursorCallBack = callBack
    }

    fun setEnableTimeCursor(enable: Boolean) {
        enableTimeCursor = enable
    }

    /** A time report of the device: cameraTime in ms and the device's own text of it. */
    fun updateTime(cameraTime: Long, timeText: String) {
        if (cameraTime <= 0) return
        deviceTime = cameraTime
        receivedAt = SystemClock.elapsedRealtime()
        if (enableTimeCursor) onTimeCursorCallBack?.onTimeCursor(cameraTime)
        if (showTime && timeText.isNotEmpty()) {
            activity.runOnUiThread { onTimeCallBack?.onBackTimeFromMillSeconds(timeText) }
        }
    }

    /** Starts moving the time on each second; a P2P device's own reports make that unneeded. */
    fun startTime() {
        if (isP2p || started) return
        started = true
        handler.post(tick)
    }

    private fun publish(time: Long) {
        if (!showTime || time <= 0) return
        onTimeCallBack?.onBackTimeFromMillSeconds(format.format(Date(time)))
    }
}
