/*
 * Tracks, per device, whether the event increment capability is supported, keeping the answer in
 * shared preferences and in a memory map. ensureQueryIfNeeded passes a listener to the caller's
 * sendQuery, behind a five minute throttle and a per-device in-flight flag, after arming a five
 * second main-thread timeout. Whichever comes first, the reply or the timeout, clears the flag. A
 * reply stores the probed flag, the supported bit and a query timestamp, while a timeout stores
 * false only if the device was never probed. supports reads the memory map first and falls back to
 * preferences only once a probe has been recorded.
 */
package com.belvirex.androidmysdk.live.help.timeline

import android.os.Handler
import android.os.Looper

import com.belvirex.androidmysdk.live.listener.SupportEventIncrementListener
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.storage.sp.SdkSharedPrefsService

import java.util.concurrent.ConcurrentHashMap

/**
 * 增量拉取能力：查询结果持久化，并在进程内缓存。
 */
internal object IncrementCapabilityStore {

    private const val TAG = "MYSDK-BACK-IncrementCapabilityStore"
    private const val KEY_PREFIX_PROBED = "timeline_increment_probed_"
    private const val KEY_PREFIX_SUPPORTED = "timeline_increment_supported_"
    private const val KEY_PREFIX_LAST_QUERY_TS = "timeline_increment_last_query_ts_"

    /**
     * Holds a key per device while a query is in flight, and putIfAbsent on it keeps a second
     * query from being sent.
     */
    internal val querying = ConcurrentHashMap<String, Boolean>()
    private val memoryCache = ConcurrentHashMap<String, Boolean>()
    private val queryTimeouts = ConcurrentHashMap<String, Runnable>()
    private val mainHandler = Handler(Looper.getMainLooper())

    private const val QUERY_TIMEOUT_MS = 5000L

    /**
     * Drops the pending timeout, the cached value and the in-flight flag but leaves persisted
     * preferences, so the listener check ignores any reply that arrives afterwards.
     */
    fun clear(deviceId: String) {
        disarmQueryTimeout(deviceId)
        memoryCache.remove(deviceId)
        querying.remove(deviceId)
    }

    fun ensureQueryIfNeeded(deviceId: String, sendQuery: (SupportEventIncrementListener) -> Unit) {
        if (deviceId.isEmpty()) return
        // Seeds the memory map from the stored supported bit, defaulting to false when nothing is
        // stored.
        loadFromSpIfNeeded(deviceId)
        // The throttle only reads the timestamp written on a real reply, so a query that timed out
        // does not block the next attempt.
        if (shouldSkipThrottledQuery(deviceId)) {
            LogUtils.d(TAG, "节流跳过增量拉取能力查询 deviceId=$deviceId")
            return
        }
        if (querying.putIfAbsent(deviceId, true) != null) {
            LogUtils.d(TAG, "增量能力查询进行中 deviceId=$deviceId")
            return
        }

        LogUtils.i(TAG, "查询增量拉取能力 deviceId=$deviceId")
        // Armed before sendQuery so that a reply delivered synchronously still finds the flag set
        // and can disarm the timer.
        armQueryTimeout(deviceId)
        sendQuery(createListener(deviceId))
    }

    fun isProbed(deviceId: String): Boolean {
        if (deviceId.isEmpty()) return false
        return SdkSharedPrefsService.getBoolean(probedKey(deviceId), false)
    }

    fun isQuerying(deviceId: String): Boolean = querying.containsKey(deviceId)

    fun supports(deviceId: String): Boolean {
        if (deviceId.isEmpty()) return false
        memoryCache[deviceId]?.let { return it }
        // Without a recorded probe the stored bit is not used, and false is returned.
        if (!isProbed(deviceId)) return false
        return SdkSharedPrefsService.getBoolean(supportedKey(deviceId), false).also {
            memoryCache[deviceId] = it
        }
    }

    private fun armQueryTimeout(deviceId: String) {
        disarmQueryTimeout(deviceId)
        val runnable = Runnable {
            queryTimeouts.remove(deviceId)
            if (querying.remove(deviceId) != null) {
                LogUtils.w(TAG, "增量能力查询超时 deviceId=$deviceId")
                // On a first probe, a timeout records the device as probed and unsupported; on a
                // later re-query the earlier answer is kept.
                if (!isProbed(deviceId)) {
                    persistResult(deviceId, false)
                } else {
                    LogUtils.w(
                        TAG,
                        "重查超时，保留上次能力位 deviceId=$deviceId supported=${supports(deviceId)}"
                    )
                }
            }
        }
        queryTimeouts[deviceId] = runnable
        mainHandler.postDelayed(runnable, QUERY_TIMEOUT_MS)
    }

    private fun disarmQueryTimeout(deviceId: String) {
        queryTimeouts.remove(deviceId)?.let(mainHandler::removeCallbacks)
    }

    private fun createListener(deviceId: String) = object : SupportEventIncrementListener {
        override fun getEventIncrement(isSupport: Boolean) {
            // Replies that come after a timeout or clear() has removed the flag are ignored.
            if (!querying.containsKey(deviceId)) return
            disarmQueryTimeout(deviceId)
            persistResult(deviceId, isSupport)
            SdkSharedPrefsService.putLong(lastQueryTsKey(deviceId), System.currentTimeMillis())
            querying.remove(deviceId)
            LogUtils.i(TAG, "deviceId=$deviceId incrementSupport=$isSupport")
        }
    }

    private fun persistResult(deviceId: String, isSupport: Boolean) {
        SdkSharedPrefsService.putBoolean(probedKey(deviceId), true)
        SdkSharedPrefsService.putBoolean(supportedKey(deviceId), isSupport)
        memoryCache[deviceId] = isSupport
    }

    private fun loadFromSpIfNeeded(deviceId: String) {
        if (memoryCache.containsKey(deviceId)) return
        memoryCache[deviceId] = SdkSharedPrefsService.getBoolean(supportedKey(deviceId), false)
    }

    private fun shouldSkipThrottledQuery(deviceId: String): Boolean {
        val lastQueryTs = SdkSharedPrefsService.getLong(lastQueryTsKey(deviceId), 0L)
        // Example: a last reply at 1,000,000 ms and now at 1,200,000 ms gives 200,000 < 300,000,
        // so the query is skipped; a stored 0 means no query yet, so it goes ahead.
        return lastQueryTs > 0L && System.currentTimeMillis() - lastQueryTs < 300_000L
    }

    private fun probedKey(deviceId: String) = "$KEY_PREFIX_PROBED$deviceId"
    private fun supportedKey(deviceId: String) = "$KEY_PREFIX_SUPPORTED$deviceId"
    private fun lastQueryTsKey(deviceId: String) = "$KEY_PREFIX_LAST_QUERY_TS$deviceId"
}
