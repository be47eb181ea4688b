/*
 * Request bean holding two required Ints: a switch and a sensitivity.
 */
package com.belvirex.androidmysdk.setting.bean.setting.pir

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SetPirOnReq(
    var pirSwitch: Int,
    var pirSensitivity: Int
) : PublicMqttBean() {
}
