package com.belvirex.androidmysdk.cls

import com.belvirex.sdk.logger.LogUtils
import com.google.gson.Gson
import java.io.Serializable

/**
 * Collects the app's CLS log records. initialize() sets who the records belong to; until then
 * records are dropped. addConfig() registers, per tag, which record types the server switched on
 * (a null config switches that type off); a tag without registered configs sends every type.
 * Plain stand-in for the log upload: the upload client of the CLS service is not part of the app,
 * so a record that goes out is written to the log as one JSON line.
 */
object ClsEventLogManager {
    private const val TAG = "MYSDK-CLS"

    /** A record type's configuration as the server sends it. */
    class ClientLogConfig : Serializable

    private var userId: String = ""
    private var appId: String = ""
    private var appKey: String = ""
    private var initialized = false
    private val configs = HashMap<String, Configs>()

    @JvmStatic
    fun initialize(userId: String?, appId: String?, appKey: String) {
        this.userId = userId ?: ""
        this.appId = appId ?: ""
        this.appKey = appKey
        initialized = true
    }

    @JvmStatic
    fun addConfig(tag: String, configs: Configs) {
        this.configs[tag] = configs
    }

    @JvmStatic
    fun getUserId(): String = userId

    /**
     * Sends one record; returns whether it went out.
     */
    internal fun send(tag: String, type: String, params: Map<String, Any?>): Boolean {
        if (!initialized) return false
        val config = configs[tag]
        if (config != null) {
            val typeConfig = if (type == ClsEvent.TYPE_MONITOR) config.monitor else config.burned
            if (typeConfig == null) return false
        }
        val record = LinkedHashMap<String, Any?>()
        record["tag"] = tag
        record["type"] = type
        record["app_id"] = appId
        record.putAll(params)
        LogUtils.i(TAG, Gson().toJson(record))
        return true
    }
}

/**
 * The server's log configs for one tag: monitor records and burned (user behaviour) records.
 */
data class Configs(
    val monitor: ClsEventLogManager.ClientLogConfig? = null,
    val burned: ClsEventLogManager.ClientLogConfig? = null
)
