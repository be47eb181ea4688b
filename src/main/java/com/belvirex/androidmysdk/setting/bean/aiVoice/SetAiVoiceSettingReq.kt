/*
 * Request body for AI voice settings. Each setting stays null unless it is set. hasValidSettings
 * reports whether any setting is non-null, and toJson serializes the object with one shared Gson
 * instance.
 */
package com.belvirex.androidmysdk.setting.bean.aiVoice

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttBean

/**
 * AI语音配置设置请求
 */
data class SetAiVoiceSettingReq(
    var aiChatEnable: Int? = null,
    var wakeSensitivity: Int? = null,
    var replyVolume: Int? = null,
    var subtitleEnable: Int? = null,
    var url: String? = null
): PublicMqttBean() {


    /**
     * 检查是否有有效的设置项
     */
    fun hasValidSettings(): Boolean {
        return aiChatEnable != null || wakeSensitivity != null || replyVolume != null || subtitleEnable != null || url != null
    }
    companion object {
        private val gson: Gson = GsonBuilder()
            .serializeNulls() // 保留null值
            .create()
    }
    /**
     * 转换为JSON字符串
     */
    fun toJson(): String {
        // Gson also writes fields inherited from PublicMqttBean, and with serializeNulls, unset
        // settings appear as JSON null instead of being left out.
        return gson.toJson(this)
    }
}
