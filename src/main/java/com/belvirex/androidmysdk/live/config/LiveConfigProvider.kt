/*
 * Resolves a camera's live and playback connection settings from two JSON documents: timeouts,
 * retry count, decode delay, decode thread count and the local SD timeline cache flag. The JSON is
 * held in memory and persisted through SdkSharedPrefsService. update and updateFromProperties
 * store the JSON. resolve first calls ensureLoaded to load persisted JSON, then parses liveConfig
 * into LiveConfigRaw and picks each value through resolveRuleInt, falling back to a built-in
 * constant. decodeDelayTime is a separate flat map with threeLens/fourLens keys chosen by device
 * type. When the useLocalSdData flag resolves to 0, TimelineDataCache is cleared on the first load
 * in the process and after each liveConfig update.
 */
package com.belvirex.androidmysdk.live.config

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.MYPlayOption
import com.belvirex.androidmysdk.live.help.timeline.TimelineDataCache
import com.belvirex.sdk.logger.LogUtils
import com.belvirex.storage.sp.SdkSharedPrefsService

/**
 * 预览/回放连接超时等 SDK 内部配置统一解析来源。
 *
 * 配置来源优先级：
 * 1. [update] 写入（并持久化到 SharedPreferences）的 liveConfig / decodeDelayTime
 * 2. [resolve] 内置默认值
 *
 * JSON 规则 key 按优先级：设备型号 → 多镜头 → 低功耗 → default，未命中则用默认值。
 */
object LiveConfigProvider {

    private const val TAG = "LiveConfigProvider"

    /**
     * Both JSON documents are stored as raw strings and are parsed again on every resolve.
     */
    private const val KEY_LIVE_CONFIG = "sdk_live_config_json"
    private const val KEY_DECODE_DELAY_TIME = "sdk_decode_delay_time_json"

    /** properties 中携带连接配置的 key */
    const val KEY_PROP_LIVE_CONFIG = "liveConfig"
    const val KEY_PROP_DECODE_DELAY_TIME = "decodeDelayTime"

    const val MS_PER_SEC = 1000L
    private const val KEY_DEFAULT = "default"
    private const val KEY_MULTI_LENS = "multiLens"
    private const val KEY_LOW_POWER = "lowPower"
    private const val KEY_THREE_LENS = "threeLens"
    private const val KEY_FOUR_LENS = "fourLens"
    /**
     * In a liveConfig rule map, any key outside this set is compared against the device model
     * name, so these keys can never match a model.
     */
    private val RESERVED_RULE_KEYS = setOf(
        KEY_DEFAULT,
        KEY_LOW_POWER,
        KEY_MULTI_LENS,
        KEY_THREE_LENS,
        KEY_FOUR_LENS,
    )

    /** 连接会话建立超时兜底：未拿到 liveConfig 或规则未命中时使用 */
    const val DEFAULT_SESSION_TIMEOUT_MS = 10_000L
    /**
     * resolve uses the seconds values, converted by secondsToMs, so a default of 10 becomes 10_000
     * ms.
     */
    private const val DEFAULT_SESSION_TIMEOUT_SEC = 10

    /** 单通道超时未命中时默认 */
    const val DEFAULT_CHANNEL_TIMEOUT_MS = 6_000L
    private const val DEFAULT_CHANNEL_TIMEOUT_SEC = 6

    /** 起播/首帧超时未命中时默认 */
    const val DEFAULT_START_SHOW_TIMEOUT_MS = 8_000L
    private const val DEFAULT_START_SHOW_TIMEOUT_SEC = 8

    /** 多镜头设备起播超时兜底 */
    private const val DEFAULT_START_SHOW_MULTI_LENS_SEC = 15

    /** 端到端总超时未命中时默认 */
    private const val DEFAULT_TOTAL_TIMEOUT_SEC = 30

    /** 业务重试次数未命中时默认 */
    const val DEFAULT_MAX_RETRY_COUNT = 1
    /**
     * retryCount only honours the default key; model, multiLens and lowPower entries are not
     * consulted for it.
     */
    private const val DEFAULT_RETRY_COUNT = 1

    /** liveConfig 未配置 useLocalSdData 时默认启用本地 SD 时间轴缓存 */
    const val DEFAULT_USE_LOCAL_SD_DATA_ENABLED = true
    /**
     * Read as an int flag where 0 disables the cache and any other number enables it.
     */
    private const val DEFAULT_USE_LOCAL_SD_DATA = 1

    /** 解码线程数未命中时默认 */
    const val DEFAULT_DECODE_THREADS = 4

    /** decodeDelayTime 未命中时默认延迟（ms） */
    const val DEFAULT_DECODE_DELAY_MS = 2000L

    private val gson = Gson()

    /**
     * Null means nothing has been loaded yet, or prefs held nothing. The field is Volatile so
     * writes from update are visible to other threads, but there is no locking around load and
     * update.
     */
    @Volatile
    private var liveConfigJson: String? = null

    @Volatile
    private var decodeDelayTimeJson: String? = null
    /**
     * Makes the cache-clearing check in ensureLoaded run once per process, not on every resolve.
     */
    @Volatile
    private var sdCacheCheckedOnLoad = false

    /**
     * Each field maps a rule key (model name, multiLens, lowPower, default) to a JsonElement, so
     * values may be numbers or numeric strings. Fields missing from the JSON stay null and lead to
     * built-in defaults.
     */
    data class LiveConfigRaw(
        val sessionTimeout: Map<String, JsonElement>? = null,
        val channelTimeout: Map<String, JsonElement>? = null,
        val startShowTimeout: Map<String, JsonElement>? = null,
        val totalTimeout: Map<String, JsonElement>? = null,
        val retryCount: Map<String, JsonElement>? = null,
        val decodeThreads: Map<String, JsonElement>? = null,
        val useLocalSdData: Map<String, JsonElement>? = null,
    )

    /** 按设备型号 / 多镜头 / 低功耗规则解析连接配置 */
    @JvmStatic
    fun resolve(camera: MYCamera): LiveConnectConfig {
        /**
         * Must run before reading liveConfigJson, otherwise a config persisted in an earlier
         * process would be ignored.
         */
        ensureLoaded()
        val raw = parseLiveConfig(liveConfigJson)
        val modelName = camera.deviceModel
        val isMultiLens = isMultiLensDevice(camera.deviceType)
        val isLowPower = camera.lowPowerDevice

        /**
         * Example with sessionTimeout {"X1":20,"lowPower":15,"default":12}: model "x1" gives 20000
         * ms, another low-power device gives 15000 ms, and any other device gives 12000 ms. Only
         * sessionTimeout passes isLowPower, so the other timeouts ignore the lowPower key.
         * decodeThreads uses only the model and default keys.
         */
        return LiveConnectConfig(
            sessionTimeoutMs = secondsToMs(
                resolveRuleSeconds(
                    raw?.sessionTimeout,
                    DEFAULT_SESSION_TIMEOUT_SEC,
                    modelName,
                    isMultiLens,
                    isLowPower,
                ),
            ),
            channelTimeoutMs = secondsToMs(
                resolveRuleSeconds(
                    raw?.channelTimeout,
                    DEFAULT_CHANNEL_TIMEOUT_SEC,
                    modelName,
                    isMultiLens,
                ),
            ),
            startShowTimeoutMs = secondsToMs(
                resolveRuleSeconds(
                    raw?.startShowTimeout,
                    if (isMultiLens) DEFAULT_START_SHOW_MULTI_LENS_SEC else DEFAULT_START_SHOW_TIMEOUT_SEC,
                    modelName,
                    isMultiLens,
                ),
            ),
            totalTimeoutMs = secondsToMs(
                resolveRuleSeconds(
                    raw?.totalTimeout,
                    DEFAULT_TOTAL_TIMEOUT_SEC,
                    modelName,
                    isMultiLens,
                ),
            ),
            maxRetryCount = resolveDefaultOnlyInt(raw?.retryCount, DEFAULT_RETRY_COUNT),
            decodeDelayMs = resolveDecodeDelayTime(camera),
            decodeThreadCount = resolveRuleInt(
                raw?.decodeThreads,
                DEFAULT_DECODE_THREADS,
                deviceModel = modelName,
                allowMultiLensRule = false,
            ),
            useLocalSdData = isUseLocalSdDataEnabled(),
        )
    }

    /**
     * 更新并持久化 liveConfig / decodeDelayTime 配置 JSON，空白值忽略。
     */
    @JvmStatic
    @JvmOverloads
    fun update(liveConfigJson: String?, decodeDelayTimeJson: String? = null) {
        // Null or blank input leaves the previous value in place, so update cannot clear a stored
        // config.
        if (!liveConfigJson.isNullOrBlank()) {
            this.liveConfigJson = liveConfigJson
            SdkSharedPrefsService.putString(KEY_LIVE_CONFIG, liveConfigJson)
            LogUtils.d(TAG, "liveConfig updated")
            // Runs after the field is assigned, so the flag is read from the new JSON.
            clearSdTimelineCacheFilesIfDisabled()
        }
        if (!decodeDelayTimeJson.isNullOrBlank()) {
            this.decodeDelayTimeJson = decodeDelayTimeJson
            SdkSharedPrefsService.putString(KEY_DECODE_DELAY_TIME, decodeDelayTimeJson)
            LogUtils.d(TAG, "decodeDelayTime updated")
        }
    }

    @JvmStatic
    fun isUseLocalSdDataEnabled(): Boolean {
        ensureLoaded()
        return readUseLocalSdDataEnabled(liveConfigJson)
    }

    /**
     * Only the default key counts. A missing, empty or unparsable config yields 1, which means
     * enabled.
     */
    private fun readUseLocalSdDataEnabled(json: String?): Boolean {
        val raw = parseLiveConfig(json)
        val flag = resolveDefaultOnlyInt(
            raw?.useLocalSdData,
            DEFAULT_USE_LOCAL_SD_DATA,
        )
        return flag != 0
    }

    /**
     * Reads the current field, not a parameter, so callers must assign liveConfigJson first.
     */
    private fun clearSdTimelineCacheFilesIfDisabled() {
        if (readUseLocalSdDataEnabled(liveConfigJson)) {
            return
        }
        LogUtils.i(TAG, "useLocalSdData=0，清除本地 SD 卡时间轴缓存文件")
        TimelineDataCache.clearAll()
    }

    @JvmStatic
    fun updateFromProperties(properties: Map<String, Any?>?) {
        // Values that are not Strings become null through the safe cast, and update then ignores
        // them.
        if (properties.isNullOrEmpty()) return
        val liveConfig = properties[KEY_PROP_LIVE_CONFIG] as? String
        val decodeDelay = properties[LiveConfigProvider.KEY_PROP_DECODE_DELAY_TIME] as? String
        update(liveConfig, decodeDelay)
    }

    @JvmStatic
    fun applyToPlayOption(playOption: MYPlayOption, config: LiveConnectConfig) {
        // Only the total timeout is copied onto the play option.
        playOption.setTotalTimeOut(config.totalTimeoutMs)
    }

    private fun ensureLoaded() {
        // A stored empty string maps back to null, so prefs are read again on each call until a
        // value is saved.
        if (liveConfigJson == null) {
            liveConfigJson = SdkSharedPrefsService.getString(KEY_LIVE_CONFIG, "")
                .takeIf { it.isNotEmpty() }
        }
        if (decodeDelayTimeJson == null) {
            decodeDelayTimeJson = SdkSharedPrefsService.getString(KEY_DECODE_DELAY_TIME, "")
                .takeIf { it.isNotEmpty() }
        }
        if (!sdCacheCheckedOnLoad) {
            sdCacheCheckedOnLoad = true
            clearSdTimelineCacheFilesIfDisabled()
        }
        LogUtils.d(
            TAG,
            "liveConfigJson = $liveConfigJson decodeDelayTimeJson = $decodeDelayTimeJson",
        )
    }

    /**
     * Blank input or a Gson failure returns null, which makes every lookup fall back to built-in
     * defaults.
     */
    private fun parseLiveConfig(json: String?): LiveConfigRaw? {
        if (json.isNullOrBlank()) return null
        return try {
            gson.fromJson(json, LiveConfigRaw::class.java)
        } catch (e: Exception) {
            LogUtils.e(TAG, "parse liveConfig failed: ${e.message}")
            null
        }
    }

    private fun resolveRuleSeconds(
        rule: Map<String, JsonElement>?,
        defaultSec: Int,
        deviceModel: String,
        isMultiLens: Boolean,
        isLowPower: Boolean = false,
    ): Int = resolveRuleInt(
        rule = rule,
        default = defaultSec,
        deviceModel = deviceModel,
        isMultiLens = isMultiLens,
        isLowPower = isLowPower,
    )

    /**
     * Empty rule, missing default key or unreadable value all return the given default.
     */
    private fun resolveDefaultOnlyInt(rule: Map<String, JsonElement>?, default: Int): Int {
        if (rule.isNullOrEmpty()) return default
        return readInt(rule[KEY_DEFAULT]) ?: default
    }

    /**
     * Lookup order is case-insensitive model name, then multiLens, then lowPower, then default,
     * then the built-in value. A matching model key whose value readInt cannot parse does not stop
     * the search; lookup moves on to the later keys.
     */
    private fun resolveRuleInt(
        rule: Map<String, JsonElement>?,
        default: Int,
        deviceModel: String = "",
        isMultiLens: Boolean = false,
        isLowPower: Boolean = false,
        allowMultiLensRule: Boolean = true,
        allowLowPowerRule: Boolean = true,
    ): Int {
        if (rule.isNullOrEmpty()) return default
        if (deviceModel.isNotEmpty()) {
            for ((key, value) in rule) {
                // JSON nulls are skipped, so {"X1":null} behaves as if X1 were absent.
                if (key in RESERVED_RULE_KEYS || value.isJsonNull) continue
                if (deviceModel.equals(key, ignoreCase = true)) {
                    readInt(value)?.let { return it }
                }
            }
        }
        if (allowMultiLensRule && isMultiLens) {
            readInt(rule[KEY_MULTI_LENS])?.let { return it }
        }
        if (allowLowPowerRule && isLowPower) {
            readInt(rule[KEY_LOW_POWER])?.let { return it }
        }
        readInt(rule[KEY_DEFAULT])?.let { return it }
        return default
    }

    private fun resolveDecodeDelayTime(camera: MYCamera): Long {
        return resolveDecodeDelayTime(camera.deviceModel, camera.deviceType)
    }

    /**
     * A model match calls asLong directly, so a non-numeric value throws and the catch returns
     * 2000 ms instead of trying other keys. Only default is excluded from model matching here.
     * Example with {"default":1500,"threeLens":3000}: CAMERA_REAL_THIRD gets 3000, while
     * CAMERA_THIRD, though multi-lens elsewhere, gets 1500.
     */
    private fun resolveDecodeDelayTime(deviceModel: String, deviceType: MYDeviceTypeEnum): Long {
        val json = decodeDelayTimeJson
        if (json.isNullOrBlank()) return DEFAULT_DECODE_DELAY_MS
        return try {
            val map: Map<String, JsonElement>? =
                gson.fromJson(json, object : TypeToken<Map<String, JsonElement>>() {}.type)
            if (map == null) return DEFAULT_DECODE_DELAY_MS
            if (deviceModel.isNotEmpty()) {
                for ((key, value) in map) {
                    if (key == KEY_DEFAULT || value.isJsonNull) continue
                    if (deviceModel.equals(key, ignoreCase = true)) {
                        return value.asLong
                    }
                }
            }
            when (deviceType) {
                com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum.CAMERA_REAL_THIRD ->
                    readLong(map[KEY_THREE_LENS])?.let { return it }
                com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum.CAMERA_FOURTH ->
                    readLong(map[KEY_FOUR_LENS])?.let { return it }
                else -> Unit
            }
            readLong(map[KEY_DEFAULT]) ?: DEFAULT_DECODE_DELAY_MS
        } catch (e: Exception) {
            LogUtils.e(TAG, "parse decodeDelayTime failed: ${e.message}")
            DEFAULT_DECODE_DELAY_MS
        }
    }

    /**
     * Decides which defaults and rules apply, including the 15 s start-show default.
     */
    private fun isMultiLensDevice(deviceType: MYDeviceTypeEnum): Boolean =
        deviceType == MYDeviceTypeEnum.CAMERA_THIRD ||
                deviceType == MYDeviceTypeEnum.CAMERA_REAL_THIRD ||
                deviceType == MYDeviceTypeEnum.CAMERA_FOURTH

    /**
     * An Int multiplied by a Long is computed as a Long, so large second values do not wrap as
     * Int.
     */
    private fun secondsToMs(sec: Int): Long = sec * MS_PER_SEC

    /**
     * Falls back to a double and truncates, so 2.5 becomes 2. Objects or arrays yield null,
     * letting the caller move to the next key.
     */
    private fun readInt(element: JsonElement?): Int? {
        if (element == null || element.isJsonNull) return null
        return try {
            element.asInt
        } catch (_: Exception) {
            runCatching { element.asDouble.toInt() }.getOrNull()
        }
    }

    /**
     * Unlike readInt, a failing double fallback throws; resolveDecodeDelayTime's catch turns that
     * into the 2000 ms default.
     */
    private fun readLong(element: JsonElement?): Long? {
        if (element == null || element.isJsonNull) return null
        return try {
            element.asLong
        } catch (_: Exception) {
            element.asDouble.toLong()
        }
    }
}
