/*
 * Request for LCD display settings; all five properties are non-null, so MqttJsonCodec always
 * writes every key, strings included.
 */
package com.belvirex.androidmysdk.setting.bean.videoCall

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SetLcdDisplayReq(
    var displaySwitch: Int,
    var brightness: Int,
    var lcdWallpaperId: String,
    var lcdWallpaperUrl: String,
    var displayTime: Int
) : PublicMqttBean() {
}
