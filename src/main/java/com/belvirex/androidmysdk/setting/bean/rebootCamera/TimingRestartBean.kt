package com.belvirex.androidmysdk.setting.bean.rebootCamera

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * MQTT request; the property names are the JSON keys the device reads, and Gson leaves unset
 * (null) ones out.
 */
open class TimingRestartBean : PublicMqttBean() {
    var fixed_time_reboot_setting: FixedTimeRebootBean? = null
}
