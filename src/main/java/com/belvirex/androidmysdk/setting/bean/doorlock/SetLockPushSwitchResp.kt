package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetLockPushSwitchResp : PublicMqttRespBean() {
}
