package com.belvirex.androidmysdk.live.bean

import com.belvirex.androidmysdk.live.listener.MediaDataListener
import com.belvirex.p2p.presenter.CameraListener2
import com.tutk.IOTC.AVIOCTRLDEFs
import com.tutk.IOTC.Camera
import com.tutk.IOTC.Packet
import com.tutk.IOTC.camera.InterfaceCtrl
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's TUTK camera: the TUTK P2P camera a MYCamera adds its device data to.
 */
open class MYCameraBase : Camera() {

    /** Asks the device for the stream quality of a channel; the answer comes as io-control 66339. */
    fun commandGetQVGAWithChannel(channel: Int) {
        TK_sendIOCtrlToChannel(channel, 66338, AVIOCTRLDEFs.SMsgAVIoctrlGetStreamCtrlReq.parseContent(channel))
    }

    /** Sets the stream quality of a channel; the device answers 66337. */
    fun commandSetStreamReq(channel: Int, quality: Byte) {
        TK_sendIOCtrlToChannel(channel, 66336, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(channel, quality))
    }

    /** Talk-back to the device runs with the echo canceller (and the other voice effects) on. */
    fun TK_startAcousticEchoCanceler() {
        Camera.audioEffectsEnabled = true
    }

    fun TK_stopAcousticEchoCanceler() {
        Camera.audioEffectsEnabled = false
    }

    /** The codec of the channel's video as its frames arrive (78 H.264, 80 H.265); 0 before any. */
    fun TK_getVideoCodecId(channel: Int): Int = getAVChannels().firstOrNull { it.channel == channel }?.videoCodec ?: 0

    /**
     * Records the channel's picture and sound into an MP4 at path; false when the channel isn't
     * playing. The recording starts from the cached key frame and runs until TK_stopRecording
     * (fromKeyFrame and maxDurationMs are the older API's; this engine always does so).
     */
    fun TK_startRecordingForChannel(path: String, fromKeyFrame: Boolean, channel: Int, maxDurationMs: Long): Boolean {
        recordingChannel = channel
        return TK_startRecording(channel, path, true)
    }

    /** As TK_startRecordingForChannel, the picture only. */
    fun TK_startRecordingWithoutAudio(path: String, fromKeyFrame: Boolean, channel: Int, maxDurationMs: Long): Boolean {
        recordingChannel = channel
        return TK_startRecording(channel, path, false)
    }

    private var recordingChannel = 0
    private var cameraListener: CameraListener2? = null

    /** The listener told of the thumbnails this camera writes (null: none). */
    fun setCameraListener(listener: CameraListener2?) {
        cameraListener = listener
    }

    /**
     * The video being recorded at videoPath gets a thumbnail: the recorded channel's current picture,
     * written beside it as videoPath.jpg; listener is told once it is written.
     */
    fun setThumbnailPath(videoPath: String, listener: CameraListener2) {
        cameraListener = listener
        val thumbnail = "$videoPath.jpg"
        if (TK_setSnapshotByCurrentBitmap(recordingChannel, thumbnail, 0)) {
            cameraListener?.onSnapshotComplete(thumbnail, false, File(thumbnail), false, false, false)
        }
    }

    private val screens = CopyOnWriteArrayList<CameraListener2>()
    private var sessionReports: InterfaceCtrl.IRegisterIOTCListener? = null

    /** A screen of the older players hears this camera: Unavailable when its session fails. */
    fun registerIOTCListener(listener: CameraListener2) {
        screens.addIfAbsent(listener)
        if (sessionReports == null) {
            sessionReports = object : InterfaceCtrl.SimpleIRegisterIOTCListener() {
                override fun receiveSessionInfo(camera: Camera?, resultCode: Int) {
                    if (resultCode == Camera.CONNECTION_STATE_CONNECT_FAILED) screens.forEach { it.Unavailable() }
                }
            }.also { TK_registerIOTCListener(it) }
        }
    }

    fun unregisterIOTCListener(listener: CameraListener2) {
        screens.remove(listener)
    }

    private var decodeListener: MediaDataListener? = null

    /** Tells listener each decoded video frame (replacing the previous one; null: none). */
    fun TK_setOnDecodeListener(listener: MediaDataListener.DecodeResultListener?) {
        decodeListener?.let { TK_unregisterMediaDataListener(it) }
        decodeListener = listener?.let { MediaDataListener(null).apply { setVideoDecodeResultListener(it) } }
        decodeListener?.let { TK_registerMediaDataListener(it) }
    }

    /** Asks the device to join a Wi-Fi network (its SSID, password, mode and encryption); the answer comes as io-control 66371. */
    fun commandSetWifiReq(ssid: ByteArray, password: ByteArray, mode: Byte, enctype: Byte) {
        TK_sendIOCtrlToChannel(0, 66370, AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent(ssid, password, mode, enctype))
    }

    /**
     * Asks the device for the audio format it plays (io-control 810, the channel in the first 4 of
     * 8 little-endian bytes); the answer comes as io-control 811.
     */
    fun commandGetAudioOutFormatWithChannel(channel: Int) {
        val content = ByteArray(8)
        System.arraycopy(Packet.intToByteArray_Little(channel), 0, content, 0, 4)
        TK_sendIOCtrlToChannel(channel, 810, content)
    }
}
