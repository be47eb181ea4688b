/*
 * Carries five mutable string values for a face request as a PublicMqttBean subclass.
 */
package com.belvirex.androidmysdk.setting.bean.face

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

data class SetFaceAuthReq(
    var face_pic_ram: String,
    var face_pic_md5: String,
    var download_url: String,
    var buz_sn: String,
    var user_id: String

) : PublicMqttBean()
