package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

open class SetLockOutDoorRemindReq : PublicMqttBean() {
}
