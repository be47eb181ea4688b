package com.belvirex.jp2p.camera

import com.belvirex.jp2p.bean.RtcVideoFrame

/**
 * Hands a camera's frames to one monitor: only the monitor's stream, and not while it is paused. The
 * frame's time (absolute in playback) becomes the monitor's timeStamp.
 */
class FrameReceiver(private val monitor: JaVideoMonitor) {

    fun onCaptureFrame(frame: RtcVideoFrame?) {
    }

    fun onReceiveFrame(streamId: Int, frame: RtcVideoFrame?) {
        if (frame == null || monitor.pause || streamId != monitor.streamId) return
        monitor.timeStamp = if (monitor.isAbsoluteTimestamp) frame.absoluteTimestamp else frame.timestamp.toLong()
    }
}
