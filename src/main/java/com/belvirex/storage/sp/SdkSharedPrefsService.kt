package com.belvirex.storage.sp

import android.content.Context
import android.content.SharedPreferences
import com.belvirex.androidmysdk.BaseApplication

/**
 * The SDK's own preferences file ("sdk_share_prefs"), kept apart from the app's. Before the
 * application exists, reads give the default and writes are dropped.
 */
object SdkSharedPrefsService {
    private const val NAME = "sdk_share_prefs"

    private fun prefs(): SharedPreferences? =
        BaseApplication.getContext()?.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = prefs()?.getBoolean(key, default) ?: default

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        prefs()?.edit()?.putBoolean(key, value)?.apply()
    }

    @JvmStatic
    fun getLong(key: String, default: Long): Long = prefs()?.getLong(key, default) ?: default

    @JvmStatic
    fun putLong(key: String, value: Long) {
        prefs()?.edit()?.putLong(key, value)?.apply()
    }

    @JvmStatic
    fun getString(key: String, default: String): String = prefs()?.getString(key, default) ?: default

    @JvmStatic
    fun putString(key: String, value: String?) {
        prefs()?.edit()?.putString(key, value)?.apply()
    }
}
