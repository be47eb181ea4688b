package com.belvirex.storage.sp

import android.content.Context
import android.content.SharedPreferences
import com.belvirex.androidmysdk.BaseApplication

/**
 * The SDK's own settings, kept in one SharedPreferences file. Before the application context is
 * known, reads give the default and writes are dropped.
 */
object SdkSharedPrefsService {
    private const val PREFS_NAME = "my_sdk_prefs"

    private val prefs: SharedPreferences?
        get() = BaseApplication.getContext()?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs?.getBoolean(key, defValue) ?: defValue

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }

    @JvmStatic
    fun getLong(key: String, defValue: Long): Long = prefs?.getLong(key, defValue) ?: defValue

    @JvmStatic
    fun putLong(key: String, value: Long) {
        prefs?.edit()?.putLong(key, value)?.apply()
    }

    @JvmStatic
    fun getString(key: String, defValue: String?): String? = prefs?.getString(key, defValue) ?: defValue

    @JvmStatic
    fun putString(key: String, value: String?) {
        prefs?.edit()?.putString(key, value)?.apply()
    }
}
