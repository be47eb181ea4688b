/*
 * Request bean carrying recordMode and recordDuration ints as one message.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class LockDoorRecordModeReq(
    var recordMode: Int,
    var recordDuration: Int
) : PublicMqttBean() {
}
