package com.belvirex.basic.data.prefs

import com.belvirex.basic.app.BasicApplication
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The server environment chosen on the debug environment screen, kept in the app's preferences:
 * whether switching is on, the main and ad server addresses, the extra headers sent to each, and a
 * few debug switches. Changes apply after the app restarts.
 */
object EnvironmentConfig {

    private const val KEY_ENABLE = "env_enable"
    private const val KEY_CURRENT = "env_current_environment"
    private const val KEY_AD_CURRENT = "env_ad_current_environment"
    private const val KEY_HEADERS = "env_headers"
    private const val KEY_AD_HEADERS = "env_ad_headers"
    private const val KEY_TLOG = "env_tlog"
    private const val KEY_NAKED_FLOW = "env_naked_flow"
    private const val KEY_HTTP_ENCRYPT = "env_http_encrypt"
    private const val KEY_RTC_P2P_TEST = "env_rtc_p2p_test"
    private const val KEY_RTC_P2P_DUMP = "env_rtc_p2p_dump"

    /** The server on this machine, the one preset offered (name to address). */
    private const val LOCAL_SERVER = "http://localhost/"

    private val gson by lazy { Gson() }

    /** The main-server presets offered in the environment dialog: name to address. */
    @JvmStatic
    val dataList: List<Pair<String, String>> = listOf("local" to LOCAL_SERVER)

    /** The ad-server presets: name to address. */
    @JvmStatic
    val adDataList: List<Pair<String, String>> = listOf("local" to LOCAL_SERVER)

    /** Whether the chosen environment replaces the app's own servers (a test environment). */
    @JvmStatic
    val enabled: Boolean
        get() = SharedPrefsManager.getBoolean(KEY_ENABLE, false)

    @JvmStatic
    fun setEnable(enable: Boolean) = SharedPrefsManager.putBoolean(KEY_ENABLE, enable)

    /** The chosen main-server address, "" when none was saved. */
    @JvmStatic
    val currentEnvironment: String
        get() = SharedPrefsManager.getString(KEY_CURRENT, "") ?: ""

    @JvmStatic
    fun setCurrentEnvironment(url: String) = SharedPrefsManager.putString(KEY_CURRENT, url)

    @JvmStatic
    val adCurrentEnvironment: String
        get() = SharedPrefsManager.getString(KEY_AD_CURRENT, "") ?: ""

    @JvmStatic
    fun setAdCurrentEnvironment(url: String) = SharedPrefsManager.putString(KEY_AD_CURRENT, url)

    /** Extra headers for main-server requests (name to value). */
    @JvmStatic
    val headers: MutableList<Pair<String, String>>
        get() = readPairs(KEY_HEADERS)

    @JvmStatic
    fun saveHeader(list: List<Pair<String, String>>?) = writePairs(KEY_HEADERS, list)

    @JvmStatic
    val adHeaders: MutableList<Pair<String, String>>
        get() = readPairs(KEY_AD_HEADERS)

    @JvmStatic
    fun saveAdHeader(list: List<Pair<String, String>>?) = writePairs(KEY_AD_HEADERS, list)

    @JvmStatic
    val tLog: Boolean
        get() = SharedPrefsManager.getBoolean(KEY_TLOG, false)

    @JvmStatic
    fun setTLog(open: Boolean) = SharedPrefsManager.putBoolean(KEY_TLOG, open)

    @JvmStatic
    var nakedFlow: Boolean
        get() = SharedPrefsManager.getBoolean(KEY_NAKED_FLOW, false)
        set(value) = SharedPrefsManager.putBoolean(KEY_NAKED_FLOW, value)

    @JvmStatic
    val isHttpEncrypt: Boolean
        get() = SharedPrefsManager.getBoolean(KEY_HTTP_ENCRYPT, false)

    @JvmStatic
    fun setHttpEncrypt(encrypt: Boolean) = SharedPrefsManager.putBoolean(KEY_HTTP_ENCRYPT, encrypt)

    @JvmStatic
    var rtcP2PTest: Boolean
        get() = SharedPrefsManager.getBoolean(KEY_RTC_P2P_TEST, false)
        set(value) = SharedPrefsManager.putBoolean(KEY_RTC_P2P_TEST, value)

    @JvmStatic
    var rtcP2PDump: Boolean
        get() = SharedPrefsManager.getBoolean(KEY_RTC_P2P_DUMP, false)
        set(value) = SharedPrefsManager.putBoolean(KEY_RTC_P2P_DUMP, value)

    /**
     * The main-server address to use: the chosen one while switching is on, else [default]
     * (the address the app's settings give; also before the app has started).
     */
    @JvmStatic
    fun mainServerUrl(default: String): String =
        if (BasicApplication.getAppContext() != null && enabled && currentEnvironment.isNotEmpty()) currentEnvironment else default

    /** As [mainServerUrl], for the ad server. */
    @JvmStatic
    fun adServerUrl(default: String): String =
        if (BasicApplication.getAppContext() != null && enabled && adCurrentEnvironment.isNotEmpty()) adCurrentEnvironment else default

    private fun readPairs(key: String): MutableList<Pair<String, String>> {
        val json = SharedPrefsManager.getString(key, "")
        if (json.isNullOrEmpty()) return mutableListOf()
        val map: List<List<String>> = gson.fromJson(json, object : TypeToken<List<List<String>>>() {}.type)
        return map.filter { it.size == 2 }.map { it[0] to it[1] }.toMutableList()
    }

    private fun writePairs(key: String, list: List<Pair<String, String>>?) {
        SharedPrefsManager.putString(key, gson.toJson(list.orEmpty().map { listOf(it.first, it.second) }))
    }
}
