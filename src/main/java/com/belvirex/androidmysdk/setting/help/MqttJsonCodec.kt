package com.belvirex.androidmysdk.setting.help

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Writes MQTT request beans as the JSON the device reads: unset (null) fields are left out and
 * characters such as & or = in URLs and passwords are written as they are, not \u-escaped.
 */
object MqttJsonCodec {
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    @JvmStatic
    fun toJson(bean: Any?): String = gson.toJson(bean)
}
