package com.belvirex.androidmysdk.live.bean

import com.tutk.IOTC.AVIOCTRLDEFs
import com.tutk.IOTC.Camera

/**
 * The SDK's TUTK camera: the TUTK P2P camera a MYCamera adds its device data to.
 */
open class MYCameraBase : Camera() {

    /** Asks the device for the stream quality of a channel; the answer comes as io-control 66339. */
    fun commandGetQVGAWithChannel(channel: Int) {
        TK_sendIOCtrlToChannel(channel, 66338, AVIOCTRLDEFs.SMsgAVIoctrlGetStreamCtrlReq.parseContent(channel))
    }

    /** Asks the device to join a Wi-Fi network (its SSID, password, mode and encryption); the answer comes as io-control 66371. */
    fun commandSetWifiReq(ssid: ByteArray, password: ByteArray, mode: Byte, enctype: Byte) {
        TK_sendIOCtrlToChannel(0, 66370, AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent(ssid, password, mode, enctype))
    }
}
