package com.belvirex.androidmysdk.setting.bean.wifiSetting

import java.io.Serializable

open class WifiListBean : Serializable {
    var ssid: String = ""
    var isIs5G: Boolean = false
    var encryption: Int = 0
    var is2_4G: Boolean = false
    var is5G: Boolean = false
    var signal: Int = 0
    var enctype: Int = 0
}
