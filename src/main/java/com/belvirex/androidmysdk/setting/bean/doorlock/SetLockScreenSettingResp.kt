package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class SetLockScreenSettingResp : PublicMqttRespBean() {
    var dl_lcd_auto_screen_bright: Int = 0
    var dl_lcd_auto_screen_bright_duration: Int = 0
}
