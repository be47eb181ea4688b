/*
 * Samba storage settings: switch, node, credentials, store and interval times.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean
import java.io.Serializable

/**
 * Serialization stores only these fields unless PublicMqttRespBean is Serializable itself.
 */
data class GetSambaStoreConfigResp(
    var store_switch: Int,
    var node: String,
    var samba_name: String,
    var samba_user_name: String,
    var samba_user_passwd: String,
    var store_time: Int,
    var interval_time: Int
) : PublicMqttRespBean(), Serializable
