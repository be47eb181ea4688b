/*
 * Mutable Samba details (name, user name, password, IP) held in a PublicMqttBean subclass.
 */
package com.belvirex.androidmysdk.setting.bean.samba

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class AddSambaServiceReq(
    var samba_name: String,
    var samba_user_name: String,
    var samba_user_passwd: String,
    var samba_ip: String
) : PublicMqttBean()
