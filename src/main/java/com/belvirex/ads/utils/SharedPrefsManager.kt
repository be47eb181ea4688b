package com.belvirex.ads.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The ad module's own preferences (one file, named at initialize). Before initialize, reads give
 * the default and writes are dropped.
 */
object SharedPrefsManager {
    private var prefs: SharedPreferences? = null

    @JvmStatic
    fun initialize(context: Context, name: String) {
        prefs = context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getString(key: String, defValue: String?): String? = prefs?.getString(key, defValue) ?: defValue

    @JvmStatic
    fun putString(key: String, value: String?) {
        prefs?.edit()?.putString(key, value)?.apply()
    }

    @JvmStatic
    fun remove(key: String) {
        prefs?.edit()?.remove(key)?.apply()
    }
}
