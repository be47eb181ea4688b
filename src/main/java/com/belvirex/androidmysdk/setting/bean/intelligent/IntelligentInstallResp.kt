/*
 * Holds the same eight fields as IntelligentInstallReq, but under the PublicMqttRespBean base
 * instead of PublicMqttBean.
 */
package com.belvirex.androidmysdk.setting.bean.intelligent

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean

data class IntelligentInstallResp(
    var algorithm_id: Int,
    var algorithm_version: Int,
    var package_flash: String,
    var package_ram:String,
    var package_md5:String,
    var download_url:String,
    var buz_sn:String,
    var user_id:String

) : PublicMqttRespBean()
