package com.belvirex.androidmysdk.live.bean

import com.tutk.IOTC.AVIOCTRLDEFs
import com.tutk.IOTC.Camera
import com.tutk.IOTC.Packet

/**
 * The SDK's TUTK camera: the TUTK P2P camera a MYCamera adds its device data to.
 */
open class MYCameraBase : Camera() {

    /** Asks the device for the stream quality of a channel; the answer comes as io-control 66339. */
    fun commandGetQVGAWithChannel(channel: Int) {
        TK_sendIOCtrlToChannel(channel, 66338, AVIOCTRLDEFs.SMsgAVIoctrlGetStreamCtrlReq.parseContent(channel))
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
