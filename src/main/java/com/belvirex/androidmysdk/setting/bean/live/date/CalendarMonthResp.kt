package com.belvirex.androidmysdk.setting.bean.live.date

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class CalendarMonthResp : PublicMqttRespBean() {
}
