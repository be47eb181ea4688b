/*
 * Door lock status reply handed to GetLockDoorInfoListener, whose name orders the words
 * differently; its seven Int properties start at 0, so any property never assigned reads 0.
 */
package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class GetDoorLockInfoResp : PublicMqttRespBean() {
    var device_type: Int = 0
    var child_lock_status: Int = 0
    var door_lock_status: Int = 0
    var power_saving_mode: Int = 0
    var device_bat_cap: Int = 0
    var dl_lock_user_num: Int = 0
    var device_signal: Int = 0
}
