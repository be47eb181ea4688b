package com.belvirex.androidmysdk.setting.bean.gbt

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * MQTT request setting the device's GB28181 (national video platform) access; sent with cmd 66832.
 */
open class GbtDataBean : PublicMqttBean()
