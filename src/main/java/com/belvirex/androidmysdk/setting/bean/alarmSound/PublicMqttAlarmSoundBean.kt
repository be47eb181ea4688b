package com.belvirex.androidmysdk.setting.bean.alarmSound

import java.io.Serializable

open class PublicMqttAlarmSoundBean : Serializable {
}
