package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class LockCommunicationSetResp : PublicMqttRespBean() {
    var dl_intercom_switch: Int = 0
}
