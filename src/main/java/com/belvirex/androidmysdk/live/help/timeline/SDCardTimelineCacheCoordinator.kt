/*
 * Queries a device's SD card state and earliest record time, and uses changes in them to
 * invalidate TimelineDataCache entries. ensureQueryIfNeeded applies a five minute throttle.
 * ensureQuery then sets a per-device in-flight flag, arms a five second main-thread timeout and
 * passes a listener to sendQuery. A reply is handled only while its own timeout runnable is still
 * registered; it clears the flag, and handleSDCardInfo compares the reported timestamps with those
 * stored in shared preferences. Invalidation cancels timeline loads through
 * cancelTimelineLoadHandler, edits the cache and notifies onCacheInvalidatedHandler on the main
 * looper.
 */
package com.belvirex.androidmysdk.live.help.timeline

import android.os.Handler
import android.os.Looper

import com.belvirex.androidmysdk.live.listener.MYGetSDCardInfoListener
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.storage.sp.SdkSharedPrefsService

import java.util.concurrent.ConcurrentHashMap

/**
 * SD 卡状态查询与时间轴缓存失效。
 */
internal object SDCardTimelineCacheCoordinator {

    private const val TAG = "MYSDK-BACK-SDCardTimelineCacheCoordinator"
    private const val KEY_PREFIX_STATE_TS = "timeline_sdcard_state_change_ts_"
    private const val KEY_PREFIX_EARLIEST_TS = "timeline_sdcard_earliest_record_ts_"
    private const val KEY_PREFIX_LAST_QUERY_TS = "timeline_sdcard_last_query_ts_"

    internal val querying = ConcurrentHashMap<String, Boolean>()
    private val queryTimeouts = ConcurrentHashMap<String, Runnable>()
    private val mainHandler = Handler(Looper.getMainLooper())

    private const val QUERY_TIMEOUT_MS = 5000L

    /**
     * Invoked on the main looper with the device ID after cached timeline data has been removed or
     * purged.
     */
    var onCacheInvalidatedHandler: ((String) -> Unit)? = null

    /**
     * Invoked synchronously with the device ID before the cache is removed or purged, on full
     * invalidation or on an earliest-record change.
     */
    var cancelTimelineLoadHandler: ((String) -> Unit)? = null

    /**
     * Stored timestamps stay as they are; dropping the registered runnable makes any later reply
     * to the old query fail its token check.
     */
    fun clear(deviceId: String) {
        disarmQueryTimeout(deviceId)
        querying.remove(deviceId)
    }

    fun ensureQueryIfNeeded(deviceId: String, sendQuery: (MYGetSDCardInfoListener) -> Unit) {
        if (deviceId.isEmpty()) return
        if (shouldSkipThrottledQuery(deviceId)) {
            LogUtils.d(TAG, "节流跳过 SD 卡信息查询 deviceId=$deviceId")
            return
        }
        ensureQuery(deviceId, sendQuery)
    }

    fun invalidateAllDeviceCache(deviceId: String, reason: String) {
        if (deviceId.isEmpty()) return
        LogUtils.i(TAG, reason)
        // Loads are cancelled before the cache entry is removed, and the notification is posted so
        // it runs on the main thread whatever thread called this.
        cancelTimelineLoadHandler?.invoke(deviceId)
        TimelineDataCache.remove(deviceId)
        mainHandler.post { onCacheInvalidatedHandler?.invoke(deviceId) }
    }

    private fun ensureQuery(deviceId: String, sendQuery: (MYGetSDCardInfoListener) -> Unit) {
        if (deviceId.isEmpty()) return
        if (querying.putIfAbsent(deviceId, true) != null) {
            LogUtils.d(TAG, "SD 卡信息查询进行中 deviceId=$deviceId")
            return
        }
        LogUtils.i(TAG, "查询 SD 卡信息 deviceId=$deviceId")
        armQueryTimeout(deviceId)
        // The runnable just armed serves as this query's token, and a reply must still find it in
        // queryTimeouts to be handled.
        val timeout = queryTimeouts[deviceId]
        sendQuery(object : MYGetSDCardInfoListener {
            override fun onGetSDCardInfo(result: Int, stateChangeTs: Long, earliestRecordTs: Long) {
                // Replies that arrive after a timeout or clear(), or that belong to an earlier query,
                // are dropped.
                if (timeout == null || !queryTimeouts.remove(deviceId, timeout)) return
                mainHandler.removeCallbacks(timeout)
                querying.remove(deviceId)
                handleSDCardInfo(deviceId, result, stateChangeTs, earliestRecordTs)
            }
        })
    }

    private fun handleSDCardInfo(deviceId: String, result: Int, stateChangeTs: Long, earliestRecordTs: Long) {
        // A failed reply writes no query timestamp and saves nothing, so the next
        // ensureQueryIfNeeded call is not throttled.
        if (result != 0) {
            LogUtils.w(TAG, "获取 SD 卡信息失败 deviceId=$deviceId result=$result")
            return
        }

        // 记录本次查询时间，用于节流
        SdkSharedPrefsService.putLong(lastQueryTsKey(deviceId), System.currentTimeMillis())

        val savedStateChangeTs = readSavedStateChangeTs(deviceId)
        val savedEarliestTs = readSavedEarliestRecordTs(deviceId)

        LogUtils.i(
            TAG,
            "获取 SD 卡信息成功 deviceId=$deviceId stateChangeTs=$stateChangeTs savedStateTs=$savedStateChangeTs earliestRecordTs=$earliestRecordTs savedEarliestTs=$savedEarliestTs"
        )

        // A saved value of 0 means there was no earlier reply, so the first answer only stores
        // values. Example: saved 100 and reported 200 clears all device cache, and this branch
        // wins over an earliest-record change in the same reply.
        if (stateChangeTs != savedStateChangeTs && savedStateChangeTs != 0L) {
            invalidateAllDeviceCache(deviceId, "SD 卡状态变更，清除全部时间轴缓存 deviceId=$deviceId")
        } else if (earliestRecordTs > 0L &&
            earliestRecordTs != savedEarliestTs &&
            savedEarliestTs != 0L) {
            LogUtils.i(
                TAG,
                "最早录像时间变更，清除受影响时间轴缓存 deviceId=$deviceId earliest=$earliestRecordTs saved=$savedEarliestTs"
            )
            cancelTimelineLoadHandler?.invoke(deviceId)
            // Example: saved earliest 500 and reported 800 purges data before 800, then notifies
            // on the main looper.
            TimelineDataCache.purgeBeforeEarliestRecord(deviceId, earliestRecordTs, savedEarliestTs)
            mainHandler.post { onCacheInvalidatedHandler?.invoke(deviceId) }
        } else if (earliestRecordTs > 0L) {
            // 即使没变更，也清理可能存在的越界数据
            TimelineDataCache.purgeBeforeEarliestRecord(deviceId, earliestRecordTs, savedEarliestTs)
        }

        // The state timestamp is always stored, even when it is 0, which makes the next reply
        // count as a first one; an earliest time of 0 keeps the saved value.
        SdkSharedPrefsService.putLong(stateTsKey(deviceId), stateChangeTs)
        if (earliestRecordTs > 0L) {
            SdkSharedPrefsService.putLong(earliestTsKey(deviceId), earliestRecordTs)
        }
    }

    private fun armQueryTimeout(deviceId: String) {
        disarmQueryTimeout(deviceId)
        // A timeout only clears the flag and stores nothing, so a later call may query again at
        // once.
        val runnable = Runnable {
            queryTimeouts.remove(deviceId)
            if (querying.remove(deviceId) != null) {
                LogUtils.w(TAG, "SD 卡信息查询超时 deviceId=$deviceId")
            }
        }
        queryTimeouts[deviceId] = runnable
        mainHandler.postDelayed(runnable, QUERY_TIMEOUT_MS)
    }

    private fun disarmQueryTimeout(deviceId: String) {
        queryTimeouts.remove(deviceId)?.let(mainHandler::removeCallbacks)
    }

    private fun readSavedStateChangeTs(deviceId: String) =
        SdkSharedPrefsService.getLong(stateTsKey(deviceId), 0L)

    private fun readSavedEarliestRecordTs(deviceId: String) =
        SdkSharedPrefsService.getLong(earliestTsKey(deviceId), 0L)

    private fun stateTsKey(deviceId: String) = "$KEY_PREFIX_STATE_TS$deviceId"
    private fun earliestTsKey(deviceId: String) = "$KEY_PREFIX_EARLIEST_TS$deviceId"

    private fun shouldSkipThrottledQuery(deviceId: String): Boolean {
        val last = SdkSharedPrefsService.getLong(lastQueryTsKey(deviceId), 0L)
        // SD 卡信息查询节流间隔：5 分钟
        return last > 0L && System.currentTimeMillis() - last < 5 * 60_000L
    }

    private fun lastQueryTsKey(deviceId: String) = "$KEY_PREFIX_LAST_QUERY_TS$deviceId"
}
