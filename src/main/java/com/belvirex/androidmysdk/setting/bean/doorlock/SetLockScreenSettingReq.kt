/*
 * Request carrying screen_switch and tongue_reuse_switch ints in one PublicMqttBean.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

class SetLockScreenSettingReq(
    var screen_switch: Int,
    var tongue_reuse_switch: Int
) : PublicMqttBean() {
}
