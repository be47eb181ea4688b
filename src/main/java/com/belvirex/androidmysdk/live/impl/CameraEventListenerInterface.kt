package com.belvirex.androidmysdk.live.impl

import com.belvirex.jp2p.bean.RtcStatReport
import com.belvirex.jp2p.camera.RtcCameraEventListener

/**
 * An RTC camera's connection as the player service follows it: connected when the stream begins,
 * disconnected when the signalling drops (status 0); the camera's other reports are left to the
 * service's user-data listener. The remaining members are the service's reports of speak,
 * playback, command and picture events.
 */
interface CameraEventListenerInterface : RtcCameraEventListener {
    fun onGetConnected()
    fun onGetDisconnected(error: Int)
    fun onSpeakReady(errorCode: Int, frameSize: Int, channels: Int)
    fun onPlaybackControlResult(cmd: Int, result: Int, pos: Long, errCode: Int, errMsg: String)
    fun onAckCommandResult(accepted: Boolean, commandType: Int, status: Int, seqNo: Long, data: ByteArray)
    fun onTimeStamp(deviceTimestampBits: Long, unknown: Long)
    fun onMonitorReady(streamIndex: Int)

    override fun onTransmitBegin(numOfStreams: Int) = onGetConnected()
    override fun onSignallingStateChanged(statusCode: Int) {
        if (statusCode == 0) onGetDisconnected(statusCode)
    }
    override fun onError(error: Int, message: String?) {}
    override fun onDeviceNatType(type: Int) {}
    override fun onClientNatType(type: Int) {}
    override fun onCameraFind(remoteChannel: Int, targetId: String?, targetIp: String?, targetPort: Int, sharedChannel: Int, result: Int) {}
    override fun onSpeakerFind(remoteChannel: Int, targetId: String?, targetIp: String?) {}
    override fun onMicrophoneFind(remoteChannel: Int, targetId: String?, targetIp: String?) {}
    override fun onReceiveUserData(channel: Int, data: ByteArray?) {}
    override fun onRecordingClose(channel: Int, filePath: String?) {}
    override fun onSnipVideoFrame(channel: Int, filePath: String?, success: Boolean) {}
    override fun onTransModeChange(type: Int) {}
    override fun onTransmitEnd() {}
    override fun onStatReport(report: RtcStatReport?) {}
}
