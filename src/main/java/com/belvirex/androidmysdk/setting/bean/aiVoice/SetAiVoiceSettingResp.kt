package com.belvirex.androidmysdk.setting.bean.aiVoice

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean

/**
 * AI语音配置设置响应
 */
data class SetAiVoiceSettingResp(
    var aiChatEnable: Int? = null,
    var wakeSensitivity: Int? = null,
    var replyVolume: Int? = null,
    var subtitleEnable: Int? = null,
    var url: String? = null
): CommonPublicMqttRespBean() {


}
