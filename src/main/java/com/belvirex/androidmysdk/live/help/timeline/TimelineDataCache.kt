/*
 * Holds timeline data per device and day in a memory map backed by one JSON file per day, and
 * refuses dates after today or dates that do not parse as yyyy-MM-dd. put updates memory at once
 * and queues the disk write. get tries memory first and otherwise loads the file on the single IO
 * thread, so the load runs after every write or delete queued before it. Each file path maps to
 * one lock object, held around file reads, writes and deletes. Helpers derive each day's zero time
 * and incremental fetch ranges from cached segments, and the purge methods drop dates by age or by
 * earliest recording.
 */
package com.belvirex.androidmysdk.live.help.timeline

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.belvirex.androidmysdk.MYApplication
import com.belvirex.androidmysdk.live.bean.PlaybackBean
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean
import com.belvirex.androidmysdk.live.bean.timeline.MYTimelineData
import com.belvirex.androidmysdk.live.help.PlayBackHelp
import com.belvirex.sdk.logger.LogUtils
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 时间轴数据缓存（内存 + 磁盘 JSON）。
 *
 * 落盘目录：`{app}/cache/timeline_cache/{deviceId}/{yyyy-MM-dd}.json`
 *
 * 文件级读写锁：**按缓存文件路径** 同步；同一文件内 put/get/remove 互斥。
 * ConcurrentHashMap 保护内存层 key 集合。
 */
object TimelineDataCache {

    private const val CACHE_DIR_NAME = "timeline_cache"
    private const val SECONDS_PER_DAY = 24 * 60 * 60L

    private val TAG = "MYSDK-BACK-TimelineDataCache"
    private val gson = Gson()
    /**
     * One lock object per absolute file path, created on first use by lockFor and reused on later
     * calls.
     */
    private val fileLocks = ConcurrentHashMap<String, Any>()
    /**
     * Keyed by cacheKey; filled by put and by disk loads in get.
     */
    private val memoryCache = ConcurrentHashMap<String, MYTimelineData>()
    /**
     * A single daemon thread runs disk tasks in the order they were queued, which lets get read a
     * file only after earlier put, remove or clearAll tasks have finished.
     */
    private val ioExecutor: ExecutorService = Executors.newSingleThreadExecutor { r -> Thread(r, "TimelineDataCache-IO").apply { isDaemon = true } }

    /**
     * Listing and purging recover the date from a key by stripping the "{deviceId}_" prefix.
     */
    fun cacheKey(deviceId: String, date: String): String = "${deviceId}_${date}"

    /** 今天及以前的日期 */
    fun isWithinRetainWindow(date: String): Boolean = (daysBeforeToday(date) ?: -1) >= 0

    /**
     * Returns wall-clock milliseconds; no counter is kept, so two calls in the same millisecond
     * return the same value.
     */
    fun nextVersion(): Long = System.currentTimeMillis()

    /**
     * Returns null for future or unparsable dates and when neither memory nor disk has an entry;
     * both hit paths pass through normalizeSnapshot and then copySnapshot.
     */
    fun get(deviceId: String, date: String): MYTimelineData? {
        if (!isWithinRetainWindow(date)) return null
        val key = cacheKey(deviceId, date)
        memoryCache[key]?.let { return normalizeSnapshot(it).copySnapshot() }

        // cacheFile is null when the application context is missing, and that ends the lookup as a
        // miss.
        val file = cacheFile(deviceId, date) ?: return null
        // Read on the IO thread, after any queued write or delete for this file.
        val loaded = ioExecutor.submit<MYTimelineData?> {
            // The caller blocks on get() until this task runs; readFromFile may delete the file if
            // its JSON is unreadable.
            if (!file.exists()) null else synchronized(lockFor(file.absolutePath)) { readFromFile(file) }
        }.get() ?: return null
        val snapshot = normalizeSnapshot(loaded)
        // Caches the normalized form unless a put already filled the key, so later memory hits skip the disk read.
        val cached = memoryCache.putIfAbsent(key, snapshot) ?: snapshot
        // If a concurrent put filled the key first, its value is returned instead of the one just
        // read.
        return normalizeSnapshot(cached).copySnapshot()
    }

    /**
     * Dropped for future or unparsable dates, and rejected when it would sharply shrink a complete
     * entry.
     */
    fun put(data: MYTimelineData) {
        if (!isWithinRetainWindow(data.date)) return
        // 先复制再写缓存，避免外部后续修改快照影响已缓存对象；回归校验仍读 [memoryCache] 旧值
        val snapshot = normalizeDayZero(data.copySnapshot())
        val key = cacheKey(snapshot.deviceId, snapshot.date)
        val existing = memoryCache[key]
        // Example: a complete entry with 40 segments rejects a put carrying 10 or fewer segments
        // but accepts one with 11.
        if (existing != null && wouldRegressExisting(existing, snapshot)) {
            LogUtils.w(TAG, "reject put: segment count regression ${existing.playbackBeanList.size} -> ${snapshot.playbackBeanList.size}")
            return
        }
        // Memory is updated before the write is queued, so from here a get hits memory without
        // waiting for the disk.
        memoryCache[key] = snapshot
        ioExecutor.execute { writeSnapshot(snapshot) }
    }

    /**
     * A non-empty date removes one day; null or empty removes every memory key starting with
     * "{deviceId}_" and every .json file in the device directory.
     */
    fun remove(deviceId: String, date: String? = null) {
        if (!date.isNullOrEmpty()) {
            memoryCache.remove(cacheKey(deviceId, date))
        } else {
            memoryCache.keys.filter { it.startsWith("${deviceId}_") }.forEach { memoryCache.remove(it) }
        }
        // Queued behind earlier writes, so a pending put for the same file cannot recreate it
        // after this delete.
        ioExecutor.execute { removeFromDisk(deviceId, date) }
    }

    /**
     * Memory is cleared at once and files are deleted on the IO thread, so a get that misses
     * memory waits for the deletion before it reads.
     */
    fun clearAll() {
        memoryCache.clear()
        ioExecutor.execute {
            cacheRoot()?.listFiles()?.forEach { entry ->
                if (entry.isDirectory) {
                    // Files are removed first because File.delete fails on a non-empty directory.
                    entry.listFiles()?.forEach { f ->
                        if (f.isFile) synchronized(lockFor(f.absolutePath)) { f.delete() }
                    }
                    entry.delete()
                } else if (entry.isFile) {
                    synchronized(lockFor(entry.absolutePath)) { entry.delete() }
                }
            }
            LogUtils.i(TAG, "clearAll timeline cache done")
        }
    }

    /**
     * Runs on the calling thread, so files from queued writes may not exist yet; their memory keys
     * cover them.
     */
    fun listCachedDates(deviceId: String): List<String> {
        val dates = LinkedHashSet<String>()
        memoryCache.keys.filter { it.startsWith("${deviceId}_") }.forEach { key ->
            dates.add(key.removePrefix("${deviceId}_"))
        }
        deviceCacheDir(deviceId)?.listFiles()?.forEach { f ->
            if (f.isFile && f.name.endsWith(".json")) {
                dates.add(f.name.removeSuffix(".json"))
            }
        }
        // String sorting of yyyy-MM-dd names matches chronological order.
        return dates.sorted()
    }

    /**
     * 时间轴当天零点（缓存生命周期统一基准）。
     *
     * - 优先从 [PlaybackBean] 的 startDate / startTime 回推片段所属日 0 点
     * - 无片段时用 [fallbackZeroTime]（未传时用 [MYTimelineData.searchDataZeroTime]）
     * - 都没有时用 `date 当天 00:00`
     */
    fun resolveDayZeroTime(date: String, data: MYTimelineData? = null, fallbackZeroTime: Long = 0L): Long {
        // A positive fallbackZeroTime takes precedence over the data's searchDataZeroTime; a zero
        // or negative one falls through to it.
        val fallback = fallbackZeroTime.takeIf { it > 0L } ?: data?.searchDataZeroTime ?: 0L
        return resolveDayZeroTime(date, data?.playbackBeanList, fallback)
    }

    fun resolveDayZeroTime(date: String, list: List<PlaybackBean>?, fallbackZeroTime: Long = 0L): Long {
        // 历史日零点与片段一致的唯一公式：片段所属日 0 点
        inferDayZeroFromPlayback(list)?.let { return it }
        // 无片段时才用展示零点
        if (fallbackZeroTime > 0L) return fallbackZeroTime
        // 兜底：date 当天 00:00
        return PlayBackHelp.getZeroTimestamp(date)
    }

    /** 增量区间：从已有片段（或指定告警类型）的最大 endTime 起，到当天结束与当前时间的较小者 */
    fun resolveIncrementRange(
        date: String,
        baseline: MYTimelineData,
        eventType: Int? = null,
        fallbackZeroTime: Long = 0L
    ): Pair<Long, Long> {
        // dayEnd is zero plus 86399, the last second of a 24-hour day.
        val zero = resolveDayZeroTime(date, baseline, fallbackZeroTime)
        val dayEnd = 86399L + zero
        val nowSec = System.currentTimeMillis() / 1000
        // endTime is added to the day zero below, so it is treated as an offset from that zero.
        var maxEnd: Long? = baseline.playbackBeanList.maxOfOrNull { it.endTime }
        if (eventType != null) {
            // When the map has events for eventType, their latest endTime replaces the segment
            // maximum even if it is smaller; an empty event list keeps the segment maximum.
            baseline.detectEventsMap[eventType]?.let { events ->
                events.maxOfOrNull { it.endTime }?.let { maxEnd = it }
            }
        }
        // Example: with zero Z and a latest endTime of 7200, start is Z+7200 and end is the
        // earlier of now and Z+86399; with no segments or events, start is Z.
        return (zero + (maxEnd ?: 0L)) to minOf(nowSec, dayEnd)
    }

    fun resolveDetectIncrementRange(
        date: String,
        baseline: MYTimelineData,
        eventType: Int,
        fallbackZeroTime: Long = 0L,
        previousMaxEndSec: Long? = null,
        endOverrideSec: Long? = null
    ): Pair<Long, Long> {
        val range = resolveIncrementRange(date, baseline, eventType, fallbackZeroTime)
        // The earlier start lets a caller reach back to where a previous fetch ended: a computed
        // start of Z+7200 with previousMaxEndSec Z+3600 gives Z+3600.
        val finalStart = if (previousMaxEndSec != null) minOf(range.first, previousMaxEndSec) else range.first
        val finalEnd = endOverrideSec ?: range.second
        return finalStart to finalEnd
    }

    /**
     * 数据中缺少任一请求的告警类型 key 时，视为本次抓取不完整。
     */
    fun isDetectFetchIncomplete(data: MYTimelineData, eventTypes: IntArray): Boolean {
        // An empty request list counts as complete.
        if (eventTypes.isEmpty()) return false
        return eventTypes.any { !data.detectEventsMap.containsKey(it) }
    }

    /**
     * Strictly before today; isWithinRetainWindow also accepts today.
     */
    private fun isHistoricalDate(date: String): Boolean = (daysBeforeToday(date) ?: -1) > 0

    fun isToday(date: String): Boolean = daysBeforeToday(date) == 0

    /**
     * Today's entry is dropped only when a positive recordedSince exists, the new earliest time is
     * later than it, and it falls on or after today's zero. Past dates are dropped when their zero
     * precedes earliestRecordTs.
     */
    fun purgeBeforeEarliestRecord(deviceId: String, earliestRecordTs: Long, recordedSince: Long = 0L) {
        if (earliestRecordTs <= 0L) return
        val today = todayDateString()
        // With no segments and no fallback, this reduces to PlayBackHelp.getZeroTimestamp(today).
        val todayZero = resolveDayZeroTime(today, null as List<PlaybackBean>?, 0L)
        if (recordedSince > 0L && earliestRecordTs > recordedSince && earliestRecordTs >= todayZero) {
            LogUtils.i(
                TAG,
                "最早录像前移覆盖今天，清除当天时间轴缓存 deviceId=$deviceId date=$today earliest=$earliestRecordTs saved=$recordedSince"
            )
            remove(deviceId, today)
        }
        // Today is skipped here even when its zero lies before earliestRecordTs, so it is removed
        // only by the check above.
        listCachedDates(deviceId).forEach { date ->
            if (!isHistoricalDate(date)) return@forEach
            // Example: if earliestRecordTs falls midway through a past day, that day is removed
            // too, because its zero is earlier; it stays only if earliestRecordTs equals that zero
            // exactly.
            val zero = resolveDayZeroTime(date, null as List<PlaybackBean>?, 0L)
            if (zero < earliestRecordTs) {
                LogUtils.i(
                    TAG,
                    "purge before earliestRecordTs deviceId=$deviceId date=$date dayZero=$zero earliest=$earliestRecordTs"
                )
                remove(deviceId, date)
            }
        }
    }

    /**
     * Runs on the calling thread: memory keys for future or unparsable dates go first, then the
     * matching files are deleted under their locks.
     */
    fun purgeStaleForDevice(deviceId: String) {
        memoryCache.keys.filter { it.startsWith("${deviceId}_") }.forEach { key ->
            val date = key.removePrefix("${deviceId}_")
            if (!isWithinRetainWindow(date)) {
                memoryCache.remove(key)
            }
        }
        deviceCacheDir(deviceId)?.let { purgeStaleFiles(it) }
    }

    /**
     * Counts the whole days the date lies before today in the device time zone: 0 means today, and
     * null means future, empty, malformed or non-numeric input.
     */
    private fun daysBeforeToday(date: String): Int? {
        if (date.isEmpty()) return null
        val parts = date.split("-")
        if (parts.size != 3) return null
        return try {
            // The month is reduced by one because Calendar months start at 0; clock fields are
            // zeroed so both calendars sit at midnight.
            val target = deviceCalendar().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                set(parts[0].toInt(), parts[1].toInt() - 1, parts[2].toInt())
            }
            val today = deviceCalendar().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            // Integer division truncates, so only whole-day differences count.
            val diffDays = ((today.timeInMillis - target.timeInMillis) / (24 * 60 * 60 * 1000L)).toInt()
            if (diffDays < 0) null else diffDays
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Builds yyyy-MM-dd in the device time zone, the same form that daysBeforeToday parses.
     */
    private fun todayDateString(): String {
        val cal = deviceCalendar()
        val y = cal.get(Calendar.YEAR)
        val m = cal.get(Calendar.MONTH) + 1
        val d = cal.get(Calendar.DAY_OF_MONTH)
        return String.format("%04d-%02d-%02d", y, m, d)
    }

    /** 设备所属时区的日历 */
    private fun deviceCalendar(): Calendar =
        Calendar.getInstance(TimeZone.getTimeZone(PlayBackHelp.getGmtTimeZone()))

    /**
     * Only a complete existing entry is guarded; an incomplete one can always be overwritten.
     */
    private fun wouldRegressExisting(existing: MYTimelineData, snapshot: MYTimelineData): Boolean {
        if (!existing.complete) return false
        val oldSize = existing.playbackBeanList.size
        val newSize = snapshot.playbackBeanList.size
        // Below 20 old segments nothing is rejected. At 20 or more, a new count at or below a
        // quarter (integer division) is rejected; for example, 22 old segments give a limit of 5.
        return oldSize >= 20 && newSize <= oldSize / 4
    }

    private fun normalizeDayZero(data: MYTimelineData): MYTimelineData {
        val zero = resolveDayZeroTime(data.date, data, 0L)
        // Returns the same instance when the zero already matches, and a copy otherwise.
        return if (data.searchDataZeroTime == zero) data else data.copy(searchDataZeroTime = zero)
    }

    /** 统一时间轴零点 + detect key 归一 */
    private fun normalizeSnapshot(data: MYTimelineData): MYTimelineData {
        // Day zero is applied first, then the detect keys through TimelineEventTypeMapper; each
        // step copies only when it changes something.
        val zeroed = normalizeDayZero(data)
        val normalizedDetect = TimelineEventTypeMapper.normalizeDetectEventsMapForStorage(zeroed.detectEventsMap)
        if (normalizedDetect == zeroed.detectEventsMap) return zeroed
        return zeroed.copy(detectEventsMap = normalizedDetect)
    }

    /**
     * The day zero is startDate minus startTime of the segment with the largest startTime; the
     * result is null for no segments or a non-positive startDate.
     */
    private fun inferDayZeroFromPlayback(list: List<PlaybackBean>?): Long? {
        if (list.isNullOrEmpty()) return null
        val seg = list.maxBy { it.startTime }
        if (seg.startDate <= 0L) return null
        // Example: startDate 50000 and startTime 3600 give a zero of 46400.
        return seg.startDate - seg.startTime
    }

    /**
     * Logs and returns null when MYApplication.instance is absent, which turns every disk step
     * into a no-op; the directory is created on each call.
     */
    private fun cacheRoot(): File? {
        return try {
            val context: Context = MYApplication.instance
                ?: throw IllegalStateException(
                    "MYApplication has not been initialized. Please call init(application) in your Application class."
                )
            File(context.cacheDir, CACHE_DIR_NAME).apply { mkdirs() }
        } catch (e: Exception) {
            LogUtils.e(TAG, "cacheRoot unavailable: ${e.message}")
            null
        }
    }

    /**
     * Also creates the device directory, so listing or purging an unknown device leaves an empty
     * folder behind.
     */
    private fun deviceCacheDir(deviceId: String): File? =
        cacheRoot()?.let { File(it, safeName(deviceId)).apply { mkdirs() } }

    private fun cacheFile(deviceId: String, date: String): File? =
        deviceCacheDir(deviceId)?.let { File(it, "${safeName(date)}.json") }

    /**
     * Kotlin's getOrPut on a ConcurrentMap stores through putIfAbsent, so threads asking for the
     * same path get the same lock object.
     */
    private fun lockFor(path: String): Any = fileLocks.getOrPut(path) { Any() }

    /**
     * Example: "a/b:c" becomes "a_b_c", which keeps ids and dates from adding path separators.
     */
    private fun safeName(value: String): String = value.replace(Regex("[^a-zA-Z0-9._-]"), "_")

    /**
     * Deletes only .json files whose names are future or unparsable dates.
     */
    private fun purgeStaleFiles(dir: File) {
        dir.listFiles()?.forEach { f ->
            if (!f.isFile || !f.name.endsWith(".json")) return@forEach
            val date = f.name.removeSuffix(".json")
            if (!isWithinRetainWindow(date)) {
                synchronized(lockFor(f.absolutePath)) {
                    if (f.delete()) LogUtils.d(TAG, "purge stale cache ${f.name}")
                }
            }
        }
    }

    /**
     * Syntax errors, truncated input and null records delete the file as corrupt; a missing file
     * returns null quietly; any other exception is logged and the file is kept.
     */
    private fun readFromFile(file: File): MYTimelineData? {
        return try {
            FileInputStream(file).use { input ->
                InputStreamReader(input, StandardCharsets.UTF_8).use { reader ->
                    gson.fromJson(reader, TimelineCacheRecord::class.java)?.let { toData(it) }
                        ?: run {
                            deleteCorruptCache(file, "empty or invalid record")
                            null
                        }
                }
            }
        } catch (e: JsonSyntaxException) {
            deleteCorruptCache(file, e.message)
            null
        } catch (e: EOFException) {
            deleteCorruptCache(file, e.message)
            null
        } catch (_: FileNotFoundException) {
            null
        } catch (e: Exception) {
            LogUtils.e(TAG, "read cache failed file=${file.name}: ${e.message}")
            null
        }
    }

    private fun deleteCorruptCache(file: File, message: String?) {
        LogUtils.w(TAG, "corrupt cache file=${file.name}: $message")
        if (file.delete()) LogUtils.d(TAG, "deleted corrupt cache ${file.name}")
    }

    private fun writeSnapshot(snapshot: MYTimelineData) {
        val file = cacheFile(snapshot.deviceId, snapshot.date) ?: return
        synchronized(lockFor(file.absolutePath)) { writeToFile(file, toRecord(snapshot)) }
    }

    private fun writeToFile(file: File, record: TimelineCacheRecord) {
        // Serialization goes to a sibling .tmp file first, so a failure while writing leaves the
        // old cache file intact.
        val tmp = File(file.parentFile, "${file.name}.tmp")
        try {
            FileOutputStream(tmp).use { fos ->
                OutputStreamWriter(fos, StandardCharsets.UTF_8).use { osw ->
                    gson.toJson(record, osw)
                }
            }
            // Deleting first lets renameTo succeed where rename will not replace an existing file.
            if (file.exists()) file.delete()
            // If renameTo fails, the fallback copies the temp file over the target and then
            // deletes it.
            if (!tmp.renameTo(file)) {
                tmp.copyTo(file, overwrite = true)
                tmp.delete()
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "write cache failed file=${file.name}: ${e.message}")
            // Cleanup keeps a failed write from leaving a .tmp file behind.
            tmp.delete()
        }
    }

    /**
     * Mirrors remove: deletes one day's file for a non-empty date, otherwise every .json file in
     * the device directory; the directory itself is kept.
     */
    private fun removeFromDisk(deviceId: String, date: String?) {
        val dir = deviceCacheDir(deviceId) ?: return
        if (!date.isNullOrEmpty()) {
            val file = cacheFile(deviceId, date) ?: return
            synchronized(lockFor(file.absolutePath)) {
                if (file.exists()) file.delete()
            }
            return
        }
        dir.listFiles()?.forEach { f ->
            if (f.isFile && f.name.endsWith(".json")) {
                synchronized(lockFor(f.absolutePath)) { f.delete() }
            }
        }
    }

    private fun toData(record: TimelineCacheRecord): MYTimelineData {
        val detectEventsMap = HashMap<Int, ArrayList<AlarmRecordTimeBean>>()
        // If a record holds duplicate eventType entries, the last one wins.
        record.detectEvents.forEach { entry -> detectEventsMap[entry.eventType] = ArrayList(entry.events) }
        return MYTimelineData(
            deviceId = record.deviceId,
            date = record.date,
            searchDataZeroTime = record.searchDataZeroTime,
            playbackBeanList = ArrayList<PlaybackBean>(record.playbackBeanList),
            detectEventsMap = detectEventsMap,
            version = record.version,
            cacheTime = record.cacheTime,
            complete = record.complete
        )
    }

    private fun toRecord(data: MYTimelineData): TimelineCacheRecord {
        val detectEvents = ArrayList<DetectEventEntry>()
        // The map is stored as a list of entries, each carrying its eventType, and toData rebuilds
        // the map from that list.
        for ((type, list) in data.detectEventsMap) {
            detectEvents.add(DetectEventEntry(type, ArrayList<AlarmRecordTimeBean>(list)))
        }
        return TimelineCacheRecord(
            data.deviceId,
            data.date,
            data.searchDataZeroTime,
            ArrayList<PlaybackBean>(data.playbackBeanList),
            detectEvents,
            data.version,
            data.cacheTime,
            data.complete
        )
    }
}
