/*
 * Request bean holding three required Ints: a mode, an X offset and a Y offset.
 */
package com.belvirex.androidmysdk.setting.bean.setting.intelligentLinkage

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SetIntelligentCorrectionHandReq(
    var mode: Int,
    var offsetX: Int,
    var offsetY: Int
) : PublicMqttBean() {
}
