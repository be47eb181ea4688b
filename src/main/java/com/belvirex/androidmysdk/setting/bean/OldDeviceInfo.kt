package com.belvirex.androidmysdk.setting.bean

import java.io.Serializable

open class OldDeviceInfo : Serializable {
    var deviceModel: Int = 0
    var firmwareVersion: String = ""
}
