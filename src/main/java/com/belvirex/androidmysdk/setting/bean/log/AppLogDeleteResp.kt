/*
 * Reply type that adds no fields to the base reply and is open for subclassing.
 */
package com.belvirex.androidmysdk.setting.bean.log

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

open class AppLogDeleteResp : PublicMqttRespBean() {
}
