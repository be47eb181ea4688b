/*
 * Request bean holding an Int enctype plus ssid and pwd Strings, all required.
 */
package com.belvirex.androidmysdk.setting.bean.setting.mifi

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SetMiFiReq(
    var enctype: Int,
    var ssid: String,
    var pwd: String
) : PublicMqttBean() {
}
