package com.belvirex.basic.util

import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.google.gson.JsonElement
import com.google.gson.JsonParser

/**
 * The server's snapshot resolution settings by device model, as the app properties stored them
 * ("snapshotPixels_config"): a JSON object keyed by model, or a list of objects with a "model".
 */
object SnapShotConfig {

    private const val KEY = "snapshotPixels_config"

    /** The setting of the model, or null when the server gave none. */
    fun getSnapShotConfig(model: String?): JsonElement? {
        if (model.isNullOrEmpty()) return null
        val json = SharedPrefsManager.getString(KEY, "")
        if (json.isNullOrEmpty()) return null
        return try {
            val root = JsonParser.parseString(json)
            when {
                root.isJsonObject -> root.asJsonObject.get(model)
                root.isJsonArray -> root.asJsonArray.firstOrNull {
                    it.isJsonObject && it.asJsonObject.get("model")?.takeIf { m -> m.isJsonPrimitive }?.asString == model
                }
                else -> null
            }
        } catch (e: RuntimeException) {
            null
        }
    }
}
