package com.belvirex.androidmysdk.setting.bean.doorlock

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * MQTT request switching the door lock's child lock (1 on, 0 off).
 */
class SetChildModeSwitch(var child_lock_status: Int) : PublicMqttBean()
