package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.listener.MYScreenRecordListener

/**
 * Starts the camera's local recording of a channel into recordPath (with the channel's sound when
 * needAudio) off the caller's thread, and tells the listener whether it started.
 */
class ScreenRecordThread(
    private val recordPath: String,
    private val needAudio: Boolean,
    private val camera: MYCamera,
    private val avChannel: Int,
    private val listener: MYScreenRecordListener?
) : Thread("ScreenRecordThread") {

    override fun run() {
        listener?.recordResult(camera.TK_startRecording(avChannel, recordPath, needAudio))
    }
}
