/*
 * Keeps string-keyed feature switches in memory and persists them as JSON in shared preferences.
 * initConfig loads the saved copy, updateConfig replaces and rewrites it, and
 * isFeatureEnableForKey returns null when no map or key exists.
 */
package com.belvirex.config

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belvirex.basic.data.prefs.SharedPrefsManager

/**
 * 远程开关控制模块
 */
object RemoteFeatureConfigManager {

    private val gson by lazy {
        Gson()
    }

    private const val REMOTE_FEATURE_KEY = "remote_feature"

    var remoteFeatureMap: Map<String, Boolean>? = null

    fun initConfig() {
        // An empty stored string leaves the current map untouched.
        SharedPrefsManager.getString(REMOTE_FEATURE_KEY, "")!!.let {
            if (it.isEmpty()) {
                return
            }
            val type = object : TypeToken<Map<String, Boolean>>() {}.type
            remoteFeatureMap = gson.fromJson(it, type)
        }
    }

    /**
     * Whether the feature key is enable
     */
    fun isFeatureEnableForKey(key: String): Boolean? =
        remoteFeatureMap?.get(key)


    fun updateConfig(map: Map<String, Any>?) {
        // A null or empty map clears both memory and storage.
        if (map.isNullOrEmpty()) {
            remoteFeatureMap = null
            SharedPrefsManager.remove(REMOTE_FEATURE_KEY)
        } else {
            // Non-Boolean values are dropped, so {"a": true, "b": 1} keeps only "a".
            remoteFeatureMap = map.filter {
                it.value is Boolean
            }.mapValues {
                it.value as Boolean
            }
            SharedPrefsManager.putString(REMOTE_FEATURE_KEY, gson.toJson(remoteFeatureMap))
        }
    }
}
