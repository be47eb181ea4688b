package com.belvirex.androidmysdk.setting.bean.rebootCamera

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class RebootCameraResp : PublicMqttRespBean() {
    var int: Int = 0
    var fixed_time_reboot_setting: Int = 0
}
