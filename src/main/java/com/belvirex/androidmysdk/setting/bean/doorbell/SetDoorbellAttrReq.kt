/*
 * Request bean carrying ringMode and ringValue ints as one message.
 */
package com.belvirex.androidmysdk.setting.bean.doorbell

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SetDoorbellAttrReq(
    var ringMode: Int,
    var ringValue: Int
) : PublicMqttBean() {
}
