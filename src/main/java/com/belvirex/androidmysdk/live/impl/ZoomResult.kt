package com.belvirex.androidmysdk.live.impl

import com.tutk.IOTC.Packet

/** A device's zoom answer: the zoom factor (optValue) is the little-endian int at offset 0, 0 when absent. */
class ZoomResult(data: ByteArray) {
    val optValue: Int = if (data.size >= 4) Packet.byteArrayToInt_Little(data, 0) else 0
}
