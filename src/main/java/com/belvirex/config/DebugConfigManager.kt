/*
 * Persists per-feature debug overrides as a JSON map in shared preferences, alongside a separate
 * on/off flag; ControlFunctionsHelp reads the map only while the flag is on.
 */
package com.belvirex.config

import com.belvirex.basic.data.prefs.SharedPrefsManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Feature overrides set on the debug config screen; they apply (after a restart) while enabled.
 */
object DebugConfigManager {

    private const val DEBUG_FEATURE_KEY = "debug_feature"
    private const val DEBUG_FEATURE_ENABLE_KEY = "debug_feature_enable"

    private val gson by lazy { Gson() }

    var debugConfigMap: Map<String, Boolean>? = null

    private var enable: Boolean? = null

    fun initConfig() {
        val json = SharedPrefsManager.getString(DEBUG_FEATURE_KEY, "")
        // With no stored JSON the map stays null, meaning no overrides, so every feature falls
        // through to its remote and default values.
        debugConfigMap = if (json.isNullOrEmpty()) null
        else gson.fromJson(json, object : TypeToken<Map<String, Boolean>>() {}.type)
        enable = SharedPrefsManager.getBoolean(DEBUG_FEATURE_ENABLE_KEY, false)
    }

    @JvmStatic
    fun getEnable(): Boolean = enable ?: false

    @JvmStatic
    fun setEnable(enable: Boolean) {
        this.enable = enable
        SharedPrefsManager.putBoolean(DEBUG_FEATURE_ENABLE_KEY, enable)
    }

    fun saveConfig(map: Map<String, Boolean>) {
        debugConfigMap = map
        SharedPrefsManager.putString(DEBUG_FEATURE_KEY, gson.toJson(map))
    }

    /**
     * Clears the overrides but leaves the enable flag as it was.
     */
    fun resetConfig() {
        debugConfigMap = null
        SharedPrefsManager.remove(DEBUG_FEATURE_KEY)
    }
}
