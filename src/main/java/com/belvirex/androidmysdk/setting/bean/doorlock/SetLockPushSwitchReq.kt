/*
 * Request carrying pushSwitch, pushType and pushLevel together as one PublicMqttBean.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SetLockPushSwitchReq(
    var pushSwitch: Int,
    var pushType: Int,
    var pushLevel: Int
) : PublicMqttBean() {
}
