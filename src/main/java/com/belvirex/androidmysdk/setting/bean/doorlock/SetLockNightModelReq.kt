/*
 * Request bean carrying nightMode and nightLevel ints as one message.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SetLockNightModelReq(
    var nightMode: Int,
    var nightLevel: Int
) : PublicMqttBean() {
}
