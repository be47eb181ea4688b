package com.belvirex.androidmysdk.live.config

import com.belvirex.storage.sp.SdkSharedPrefsService
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * The picture filter per device model, as the server's app properties send it under
 * "shaderFilter": a JSON object of model name (or "default") to {contrast, saturation, unsharp}.
 * The last one received is stored and used until a new one arrives.
 */
object ShaderFilterConfigProvider {
    const val KEY_PROP_SHADER_FILTER = "shaderFilter"
    private const val KEY_SHADER_FILTER = "sdk_shader_filter_json"
    private const val KEY_DEFAULT = "default"

    data class Config(val contrast: Float, val saturation: Float, val unsharp: Float)

    private var json: JsonObject? = null

    @JvmStatic
    fun updateFromProperties(properties: Map<String, Any?>?) {
        val value = properties?.get(KEY_PROP_SHADER_FILTER) as? String ?: return
        val parsed = parse(value) ?: return
        json = parsed
        SdkSharedPrefsService.putString(KEY_SHADER_FILTER, value)
    }

    /** The model's filter, else the default one; null when neither is configured. */
    @JvmStatic
    fun resolve(deviceModel: String): Config? {
        val root = json ?: parse(SdkSharedPrefsService.getString(KEY_SHADER_FILTER, ""))?.also { json = it }
            ?: return null
        val entry = (root.get(deviceModel) ?: root.get(KEY_DEFAULT))?.takeIf { it.isJsonObject }?.asJsonObject
            ?: return null
        fun f(name: String) = entry.get(name)?.takeIf { it.isJsonPrimitive }?.asFloat ?: 0f
        return Config(f("contrast"), f("saturation"), f("unsharp"))
    }

    private fun parse(text: String): JsonObject? = try {
        JsonParser.parseString(text).takeIf { it.isJsonObject }?.asJsonObject
    } catch (e: Exception) {
        null
    }
}
