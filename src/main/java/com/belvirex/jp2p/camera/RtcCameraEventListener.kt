/*
 * Declares fourteen callbacks, all abstract, so a class implementing this interface directly must
 * override every one of them. Every String and ByteArray argument is declared nullable, so an
 * implementation has to handle null text and null data.
 */
package com.belvirex.jp2p.camera

import com.belvirex.jp2p.bean.RtcStatReport

/** What an RTC camera's session reports (SimpleRtcCameraEventListener is the empty adapter). */
interface RtcCameraEventListener {
    fun onError(error: Int, message: String?)
    fun onSignallingStateChanged(statusCode: Int)
    fun onDeviceNatType(type: Int)
    fun onClientNatType(type: Int)
    fun onCameraFind(remoteChannel: Int, targetId: String?, targetIp: String?, targetPort: Int, sharedChannel: Int, result: Int)
    fun onSpeakerFind(remoteChannel: Int, targetId: String?, targetIp: String?)
    fun onMicrophoneFind(remoteChannel: Int, targetId: String?, targetIp: String?)
    fun onReceiveUserData(channel: Int, data: ByteArray?)
    fun onTransmitBegin(numOfStreams: Int)
    fun onRecordingClose(channel: Int, filePath: String?)
    fun onSnipVideoFrame(channel: Int, filePath: String?, success: Boolean)
    fun onTransModeChange(type: Int)
    fun onTransmitEnd()
    fun onStatReport(report: RtcStatReport?)
}
