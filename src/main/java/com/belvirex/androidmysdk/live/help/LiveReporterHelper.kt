/*
 * Collects per-device playback telemetry for live and playback sessions and sends each step as a
 * monitor event through MainMonitorClsLogger. startConnect opens a session for a uid by giving it
 * a sequence number and a start time and by resetting session state. Later calls (connect and
 * channel results, clarity switches, first frames, wake-up) attach to that sequence number, and
 * they create one if it is missing. The first frame of a channel starts RxJava timers that report
 * the latest per-channel bitrate and framerate recorded by onVideoRecvInfo, which also keeps
 * running averages in batches of TIME_SIZE samples. When the lifecycle owner pauses, every stored
 * timer container is disposed and a session_end event with averages and watch duration is sent for
 * its uid.
 */
package com.belvirex.androidmysdk.live.help

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.belvirex.androidmysdk.cls.MainMonitorClsLogger
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum
import com.belvirex.androidmysdk.util.CommonUtil
import com.belvirex.androidmysdk.util.TimeUtils
import com.belvirex.sdk.logger.LogUtils
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * Only onPause does work as a lifecycle observer; the other callbacks just call the defaults.
 * Every public method that takes a uid returns at once on null, and every method catches its own
 * exceptions, so a reporting failure never reaches the caller.
 */
class LiveReporterHelper : DefaultLifecycleObserver {


    companion object {

        const val TAG = "MYSDK-LiveReporterHelper"

        /**
         * Batch size for averaging; calculateAvBitRate and calculateAvFrameRate also hard-code 60
         * in their divisors, so both values must stay equal.
         */
        const val TIME_SIZE = 60

        const val SCENE_LIVE_DEFAULT = "live_default"
        const val SCENE_LIVE_RESUME = "live_onResume"
        const val SCENE_LIVE_PAGE_BACK = "live_onBackwards"

        const val SCENE_PLAY_BACK_DEFAULT = "playback_default"
        const val SCENE_PLAY_BACK_RESUME = "playback_onResume"
        const val SCENE_PAGE_BACK = "playback_onBackwards"

        const val SCENE_PRE_CONNECT = "pre_connection"

        const val SOLUTION_BELVIREX = "星乔"
        const val SOLUTION_TUTK = "tutk"
    }

    /**
     * One scene label is shared by all uids and is overwritten by every startConnect, so a new
     * session for one device changes the scene of later events for every device.
     */
    var scene = SCENE_LIVE_DEFAULT

    /**
     * Turns MYVideoDefinitionEnum codes and the Int definitions passed to the clarity methods into
     * report labels; codes outside the map become "" at each call site.
     */
    private val definitionMap: Map<Int, String> = mapOf(
        1 to "高清",
        2 to "流畅",
        3 to "超清",
        6 to "自动"
    )
    /**
     * Sequence number per uid; every event for that uid is sent under it, which groups the events
     * into one session.
     */
    private val seqNoDic = mutableMapOf<String, String?>()
    private val soluTionDic = mutableMapOf<String, String>()
    /**
     * Session start time per uid; durations are measured from it, and when it is missing 0 is
     * used, so the duration becomes the raw current epoch time.
     */
    private val startTimeDic = mutableMapOf<String, Long?>()
    private val connectTimeDic = mutableMapOf<String, Long?>()
    /**
     * Per uid, the milliseconds from session start to each channel's first frame, keyed by channel
     * id as text; startConnect is the only place that creates this map.
     */
    private val firstFrameTimeDurationMap = mutableMapOf<String, MutableMap<String, Long>>()
    /**
     * Per uid, the wall-clock time of each channel's first frame, in insertion order; onEndPlay
     * uses the first entry for the watch duration.
     */
    private val firstFrameTimeMap = mutableMapOf<String, MutableMap<String, Long>>()
    /**
     * Per uid and channel, the bitrate samples of the current batch that has not yet been folded
     * into the average; uFrameRateDic holds the matching framerates.
     */
    private val uBitrateDic = mutableMapOf<String, MutableMap<Int, MutableList<Long>>>()
    private val uFrameRateDic = mutableMapOf<String, MutableMap<Int, MutableList<Int>>>()
    private val uDelaysDic = mutableMapOf<String, MutableMap<Int, MutableList<Long>>>()
    /**
     * Current clarity label per uid; uToClarityDic holds the target of the last switch click until
     * the switch result arrives.
     */
    private val uClarityDic = mutableMapOf<String, String?>()
    private val uToClarityDic = mutableMapOf<String, String?>()
    private val uResolutionDic = mutableMapOf<String, String>()
    /**
     * Latest framerate and bitRate per uid and channel; it is read from timer threads, so both
     * writer and reader lock on this map.
     */
    private val uPlayingMapDic =
        mutableMapOf<String, MutableMap<Int, MutableMap<String, Any>>>()

    /**
     * Number of full batches already folded into each channel's average. It is keyed by channel
     * only, as are the two average maps below, so all uids share them.
     */
    private var calculatedTimesMap: MutableMap<Int, Int> = mutableMapOf()
    private var currentChannelAvBitrateMap: MutableMap<Int, Long> = mutableMapOf()
    private var currentChannelAvFrameRateMap: MutableMap<Int, Int> = mutableMapOf()

    /**
     * Holds one CompositeDisposable of report timers per uid, so a single dispose stops every
     * timer of that device.
     */
    private val uDisposeMap = mutableMapOf<String, CompositeDisposable?>()


    /**
     * Joins the TimeUtils day-millisecond text with CommonUtil.getNumberRandom(3); the result is
     * not checked against sequence numbers already stored.
     */
    private fun generateSeqNo(): String {
        return TimeUtils.getDayMillSecond() + CommonUtil.getNumberRandom(3)
    }

    /**
     * Weighted running average: the old average stands for batchCount*60 samples and is merged
     * with the current list. Example: an average of 1000 after 1 batch, plus 30 new samples
     * summing to 60000, gives (1000*60+60000)/(30+60) = 1333 after truncation. It walks every
     * channel of the uid.
     */
    private fun calculateAvBitRate(uid: String) {
        try {
            uBitrateDic[uid]?.forEach { (channelId, uBitrateList) ->
                if (uBitrateList.size + (calculatedTimesMap[channelId] ?: 0) * 60 > 0) {
                    currentChannelAvBitrateMap[channelId] =
                        ((currentChannelAvBitrateMap[channelId] ?: 0L) * (calculatedTimesMap[channelId]
                            ?: 0) * TIME_SIZE + uBitrateList.sum()).toFloat()
                            .div(uBitrateList.size + (calculatedTimesMap[channelId] ?: 0) * 60)
                            .toLong()
                } else {
                    currentChannelAvBitrateMap[channelId] = 0L
                }
            }
        } catch (ignored: Exception) {}
    }

    /**
     * Same weighting for framerate. Example: an average of 24 after 2 batches, plus 60 samples
     * summing to 1500, gives (24*120+1500)/180 = 24.33, truncated to 24.
     */
    private fun calculateAvFrameRate(uid: String) {
        try {
            uFrameRateDic[uid]?.forEach { (channelId, uFrameRateList) ->
                if (uFrameRateList.size + (calculatedTimesMap[channelId] ?: 0) * 60 > 0) {
                    currentChannelAvFrameRateMap[channelId] =
                        ((currentChannelAvFrameRateMap[channelId] ?: 0) * (calculatedTimesMap[channelId]
                            ?: 0) * TIME_SIZE + uFrameRateList.sum()).toFloat()
                            .div(uFrameRateList.size + (calculatedTimesMap[channelId] ?: 0) * 60)
                            .toInt()
                } else {
                    currentChannelAvFrameRateMap[channelId] = 0
                }
            }
        } catch (ignored: Exception) {}
    }

    /**
     * 起播
     * @param uid 设备id
     * @param scene 场景
     * @param deviceSolution 通道方案
     */
    fun startConnect(
        uid: String?,
        scene: String,
        deviceSolution: String,
        isPreConnected: Int? = 0
    ) {
        if (uid == null) {
            return
        }
        // The scene is set before the session_start event so that event and all later ones carry
        // it.
        this.scene = scene
        try {
            // A new session replaces the sequence number, the start time and both first-frame
            // maps, so results from the previous session for this uid are dropped.
            seqNoDic[uid] = generateSeqNo()
            startTimeDic[uid] = System.currentTimeMillis()
            firstFrameTimeDurationMap[uid] = mutableMapOf()
            firstFrameTimeMap[uid] = mutableMapOf()
            soluTionDic[uid] = deviceSolution

            // Stops the previous session's timers so they do not report under the new sequence
            // number; no session_end is sent for that session here.
            stopPlayingReport(uid)

            uBitrateDic[uid]?.clear()
            uFrameRateDic[uid]?.clear()
            // Both clarity maps are cleared for all uids, not just this one; the same holds for
            // the channel-keyed batch counts and averages cleared below.
            uClarityDic.clear()
            uToClarityDic.clear()
            uPlayingMapDic[uid]?.clear()
            calculatedTimesMap.clear()
            currentChannelAvBitrateMap.clear()
            currentChannelAvFrameRateMap.clear()
            // A null isPreConnected is sent as 0.
            reportStartConnect(uid, isPreConnected ?: 0)
        } catch (ignored: Exception) {}
    }

    private fun reportStartConnect(uid: String, isPreConnected: Int) {
        try {
            val bizMap: MutableMap<String, Any?> = mutableMapOf()
            bizMap["uid"] = uid
            // Passing -1 leaves is_pre_connected out of the event entirely.
            if (isPreConnected != -1) {
                bizMap["is_pre_connected"] = isPreConnected
            }
            bizMap["device_solution"] = soluTionDic[uid] ?: ""

            MainMonitorClsLogger
                .monitor(seqNoDic[uid] ?: "", scene, "session_start")
                .apply {
                    errorCode("0")
                    setBizMap(bizMap)
                    create()
                }
            LogUtils.d(
                TAG, "startConnect uid = $uid" +
                        " , seqNo = ${seqNoDic[uid]}" +
                        " , isPreConnected = $isPreConnected" +
                        " , scene = $scene" +
                        " , deviceSolution = ${soluTionDic[uid]}"
            )
        } catch (ignored: Exception) {}
    }

    /**
     * 建联结果
     */
    fun onConnectResult(uid: String?, errorCode: Int? = 0) {
        // An errorCode of 1 sends nothing and leaves the stored connect time unchanged; a null
        // errorCode is treated as 0 in this check and in the checks below.
        if (uid == null || (errorCode ?: 0) == 1) {
            return
        }
        try {
            if (seqNoDic[uid] == null) {
                seqNoDic[uid] = generateSeqNo()
            }
            val bizMap: MutableMap<String, Any?> = mutableMapOf()
            bizMap["uid"] = uid
            bizMap["device_solution"] = soluTionDic[uid] ?: ""
            // tutk_code is added only when the stored solution is SOLUTION_TUTK.
            if (soluTionDic[uid] == SOLUTION_TUTK) {
                bizMap["tutk_code"] = errorCode ?: 0
            }
            // error_step is sent for every code except 2, including 0.
            if ((errorCode ?: 0) != 2) {
                bizMap["error_step"] = "0"
            }
            // Measured from the startConnect time. Example: a start at 1000 and a result at 1450
            // give 450 ms.
            val connectDuration = System.currentTimeMillis() - (startTimeDic[uid] ?: 0L)
            bizMap["duration"] = connectDuration
            connectTimeDic[uid] = connectDuration
            MainMonitorClsLogger
                .monitor(seqNoDic[uid] ?: "", scene, "session_connect_result")
                .apply {
                    // Code 2 is reported as success "0"; any other code is sent as its own text.
                    errorCode(if ((errorCode ?: 0) == 2) "0" else errorCode.toString())
                    setBizMap(bizMap)
                    create()
                }
            LogUtils.d(
                TAG,
                "onConnectResult uid = $uid , seqNo = ${seqNoDic[uid]} , errorCode = $errorCode"
            )
        } catch (ignored: Exception) {}
    }


    /**
     * 创建通道建联结果
     */
    fun onCreateChannelResult(uid: String?, deviceSolution: String, channelId: String, code: Int) {
        if (uid == null) {
            return
        }
        try {
            if (seqNoDic[uid] == null) {
                val seqNo = generateSeqNo()
                seqNoDic[uid] = seqNo
            }
            // Overwrites the solution stored by startConnect, so later events for this uid report
            // this value.
            soluTionDic[uid] = deviceSolution
            val bizMap: MutableMap<String, Any?> = mutableMapOf()
            bizMap["uid"] = uid
            bizMap["device_solution"] = soluTionDic[uid] ?: ""
            if (soluTionDic[uid] == SOLUTION_TUTK) {
                bizMap["tutk_code"] = code
            }
            bizMap["channel_id"] = channelId
            // This duration runs from the session start, not from the moment the channel was
            // requested.
            bizMap["duration"] = System.currentTimeMillis() - (startTimeDic[uid] ?: 0L)
            MainMonitorClsLogger
                .monitor(seqNoDic[uid] ?: "", scene, "channel_connect_result")
                .apply {
                    // As in onConnectResult, code 2 maps to "0".
                    errorCode(if (code == 2) "0" else code.toString())
                    setBizMap(bizMap)
                    create()
                }
            LogUtils.d(
                TAG,
                "onCreateChannelResult uid = $uid" +
                        " , seqNo = ${seqNoDic[uid]}" +
                        " channelId = $channelId" +
                        " , errorCode = $code"
            )
        } catch (ignored: Exception) {}
    }


    /**
     * 设置清晰度
     * @param uid 设备id
     * @param videoDefinitionEnum live 的清晰度枚举
     */
    fun setClarity(uid: String?, videoDefinitionEnum: MYVideoDefinitionEnum) {
        if (uid == null) {
            return
        }
        try{
            // A code missing from definitionMap stores "" as the current clarity.
            uClarityDic[uid] = definitionMap[videoDefinitionEnum.code] ?: ""
            LogUtils.d( TAG, "setClarity, videoDefinitionEnum = ${videoDefinitionEnum.code}")
        } catch (ignored: Exception) {}
    }


    /**
     * 切换清晰度点击
     * @param uid 设备id
     * @param fromDefinition 切换前清晰度
     * @param toDefinition 切换后清晰度
     */
    fun claritySwitchClick(uid: String?, fromDefinition: Int? = null, toDefinition: Int) {
        if (uid == null) {
            return
        }
        try{
            var seqNo = seqNoDic[uid]
            if (seqNo == null) {
                seqNo = generateSeqNo()
                seqNoDic[uid] = seqNo
            }
            val bizMap: MutableMap<String, Any?> = mutableMapOf()
            bizMap["uid"] = uid
            bizMap["device_solution"] = soluTionDic[uid] ?: ""
            // from_clarity prefers a known fromDefinition, then the current clarity, then "".
            bizMap["from_clarity"] = definitionMap[fromDefinition] ?: uClarityDic[uid] ?: ""
            bizMap["to_clarity"] = definitionMap[toDefinition] ?: ""
            // Saved so that claritySwitchResult reports the clicked target as to_clarity.
            uToClarityDic[uid] = definitionMap[toDefinition] ?: ""

            MainMonitorClsLogger
                .monitor(seqNo, scene, "clarity_switch_click")
                .apply {
                    setBizMap(bizMap)
                    create()
                }
            LogUtils.d( TAG, "claritySwitchClick, from = ${fromDefinition ?: "null"}, to = $toDefinition")
        } catch (ignored: Exception) {}
    }

    fun claritySwitchResult(uid: String?, errorCode: String, fromDefinition: Int? = null, toDefinition: Int) {
        if (uid == null) {
            return
        }
        try{
            var seqNo = seqNoDic[uid]
            if (seqNo == null) {
                seqNo = generateSeqNo()
                seqNoDic[uid] = seqNo
            }
            val bizMap: MutableMap<String, Any?> = mutableMapOf()
            bizMap["uid"] = uid
            bizMap["device_solution"] = soluTionDic[uid] ?: ""
            bizMap["from_clarity"] = definitionMap[fromDefinition] ?: uClarityDic[uid] ?: ""
            // to_clarity comes from the last click, not from this call's toDefinition.
            bizMap["to_clarity"] = uToClarityDic[uid] ?: ""
            // The current clarity becomes toDefinition whatever errorCode says, so later quality
            // reports carry the new label.
            uClarityDic[uid] = definitionMap[toDefinition] ?: ""

            MainMonitorClsLogger
                .monitor(seqNo, scene, "clarity_switch_result")
                .apply {
                    errorCode(errorCode)
                    setBizMap(bizMap)
                    create()
                }
            LogUtils.d( TAG, "claritySwitchResult, errorCode = $errorCode, from = ${fromDefinition ?: "null"}, to = $toDefinition")
        } catch (ignored: Exception) {}
    }

    /**
     * @param uid  假如是直播则为设备uid，回看则为videoId
     * @param channelCnt 默认包括主通道
     * @param successChannels 成功的通道
     * @param connectMode 连接模式
     */
    fun firstFrameRenderResult(
        uid: String?,
        errorCode: String,
        channelCnt: Int = 1,
        successChannels: String = "",
        connectMode: Int? = 0
    ) {
        if (uid == null) {
            return
        }
        try {
            var seqNo = seqNoDic[uid]
            if (seqNo == null) {
                seqNo = generateSeqNo()
                seqNoDic[uid] = seqNo
            }
            val bizMap: MutableMap<String, Any?> = mutableMapOf()
            bizMap["uid"] = uid
            bizMap["device_solution"] = soluTionDic[uid] ?: ""
            bizMap["connect_mode"] = connectMode
            bizMap["channel_count"] = channelCnt
            bizMap["success_channels"] = successChannels
            // channel_duration is the first-frame map as JSON, for example {"0":850,"1":1200}; the
            // field is left out when startConnect has not run for this uid.
            firstFrameTimeDurationMap[uid]?.let {
                bizMap["channel_duration"] = Gson().toJson(it)
            }
            MainMonitorClsLogger
                .monitor(seqNo, scene, "first_frame_render_result")
                .apply {
                    errorCode(errorCode)
                    setBizMap(bizMap)
                    create()
                }
            LogUtils.d(
                TAG,
                "firstFrameRenderResult uid = $uid" +
                        " , seqNo = ${seqNoDic[uid]}" +
                        ", map = ${Gson().toJson(bizMap)}")
        } catch (ignored: Exception) {}
    }


    /**
     * 通道首帧
     */
    fun channelFirstFrame(uid: String?, channelId: Int, deviceSolution: String) {
        if (uid == null) {
            return
        }
        try {
            if (seqNoDic[uid] == null) {
                val seqNo = generateSeqNo()
                seqNoDic[uid] = seqNo
            }
            soluTionDic[uid] = deviceSolution
            // Example: a start at 1000 and a first frame at 1850 give 850 ms. Both puts do nothing
            // without a startConnect for this uid, and a repeated first frame for a channel
            // overwrites its entry.
            val duration = System.currentTimeMillis() - (startTimeDic[uid] ?: 0L)
            firstFrameTimeMap[uid]?.put(channelId.toString(), System.currentTimeMillis())
            firstFrameTimeDurationMap[uid]?.put(channelId.toString(), duration)
            LogUtils.d(TAG, "channelFirstFrame uid = $uid" + " , seqNo = ${seqNoDic[uid]}" + " channelId = $channelId")
            // Only the first channel's call starts timers; later channels find them running, and
            // channelId appears only in log text.
            startPlayingReport(uid, channelId, deviceSolution) // 开启播放上报计时
        } catch (ignored: Exception) {}
    }

    /**
     * 播放上报计时
     */
    private fun startPlayingReport(uid: String, channelId: Int, deviceSolution: String) {
        try {
            soluTionDic[uid] = deviceSolution
            // An active container means timers are already running for this uid, so no second set
            // is started.
            if (uDisposeMap[uid] != null && !uDisposeMap[uid]?.isDisposed!!) {
                return
            }
            stopPlayingReport(uid)
            // A new container is created when none is stored for the uid or the stored one is
            // disposed. onPause removes all stored containers.
            if (uDisposeMap[uid] == null || uDisposeMap[uid]!!.isDisposed) {
                uDisposeMap[uid] = CompositeDisposable()
            }
            /**
             * 起播上报：5秒后开始，每5秒一次，共2次
             */
            val a2sDispose = Observable.intervalRange(1, 2, 5, 5, TimeUnit.SECONDS)
                .subscribe {
                    onPlayingReport(uid, channelId)
                }
            /**
             * 快上报
             */
            val fastDispose = Observable.intervalRange(1, 1, 20, 20, TimeUnit.SECONDS)
                .subscribe {
                    onPlayingReport(uid, channelId)
                }
            /**
             * 慢上报
             */
            val slowDispose = Observable.interval(60, TimeUnit.SECONDS)
                .subscribe {
                    onPlayingReport(uid, channelId)
                }
            // Putting all three timers in one container lets stopPlayingReport and onPause cancel
            // them together.
            uDisposeMap[uid]?.add(a2sDispose)
            uDisposeMap[uid]?.add(fastDispose)
            uDisposeMap[uid]?.add(slowDispose)

        } catch (ignored: Exception) {}
    }

    /**
     * 播放上报
     */
    private fun onPlayingReport(uid: String, channelId: Int) {
        try {
            if (seqNoDic[uid] == null) {
                val seqNo = generateSeqNo()
                seqNoDic[uid] = seqNo
            }
            val bizMap: MutableMap<String, Any?> = mutableMapOf()
            bizMap["uid"] = uid
            bizMap["device_solution"] = soluTionDic[uid] ?: ""
            bizMap["clarity"] = uClarityDic[uid] ?: ""
            bizMap["resolution"] = uResolutionDic[uid] ?: ""
            // Same lock as onVideoRecvInfo, so a report never reads a channel map while a sample
            // is being written.
            synchronized(uPlayingMapDic) {
                uPlayingMapDic[uid]?.let {
                    // Holds a copy of the latest framerate and bitRate per channel, not averages.
                    bizMap["multi_channel_data"] = it.mapValues { (_, data) -> data.toMap() }
                }
            }

            // The quality event goes out under the uid's session sequence number, with errorCode
            // "0".
            MainMonitorClsLogger
                .monitor(seqNoDic[uid] ?: "", scene, "playback_quality_report")
                .apply {
                    errorCode("0")
                    setBizMap(bizMap)
                    create()
                }
            LogUtils.d(
                TAG, "onPlayingReport uid = $uid, scene = $scene, channelId = $channelId" +
                        " , seqNo = ${seqNoDic[uid]}, map = ${Gson().toJson(bizMap)}"
            )
        } catch (ignored: Exception) {}
    }

    /**
     * 停止播放上报
     */
    private fun stopPlayingReport(uid: String) {
        try {
            LogUtils.d(TAG, "stopPlayingReport")
            // A disposed CompositeDisposable disposes anything added later, which is why
            // startPlayingReport replaces a disposed container instead of reusing it.
            uDisposeMap[uid]?.run {
                if (!isDisposed) {
                    dispose()
                    clear()
                }
                clear()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * 播放统计(码流)
     */
    fun onVideoRecvInfo(uid: String?, channel: Int, bitRate: Long, frameRate: Int) {
        if (uid == null) {
            return
        }
        try {
            // The lock matters because onPlayingReport reads this map from timer threads.
            synchronized(uPlayingMapDic) {
                if (uPlayingMapDic[uid] == null) {
                    uPlayingMapDic[uid] = mutableMapOf()
                }
                if (uPlayingMapDic[uid]!![channel] == null) {
                    uPlayingMapDic[uid]!![channel] = mutableMapOf()
                }
                uPlayingMapDic[uid]!![channel]!!.put("framerate", frameRate)
                uPlayingMapDic[uid]!![channel]!!.put("bitRate", bitRate)
            }

            // If either map is missing, both are recreated for the uid, which drops any lists the
            // other one held; the per-channel check below works the same way.
            if (uBitrateDic[uid] == null || uFrameRateDic[uid] == null) {
                uBitrateDic[uid] = mutableMapOf()
                uFrameRateDic[uid] = mutableMapOf()
            }
            if (uBitrateDic[uid]!![channel] == null || uFrameRateDic[uid]!![channel] == null) {
                uBitrateDic[uid]!![channel] = ArrayList()
                uFrameRateDic[uid]!![channel] = ArrayList()
            }
            // A full batch of TIME_SIZE samples is folded into the average before the new sample
            // is added, so a list never holds more than TIME_SIZE entries. Only this channel's
            // average is updated, only its lists are cleared and only its batch count goes up.
            if (uBitrateDic[uid]!![channel]!!.size >= TIME_SIZE
                || uFrameRateDic[uid]!![channel]!!.size >= TIME_SIZE
            ) {
                // The average functions recompute every channel of the uid from its partial list,
                // so the other channels' averages are saved and restored afterward. Example: when
                // channel 0 reaches 60 samples while channel 1 holds 20, channel 1 keeps its old
                // average instead of one mixed with 20 samples that will be folded again later.
                val savedBitrateMap = currentChannelAvBitrateMap.toMutableMap()
                val savedFrameRateMap = currentChannelAvFrameRateMap.toMutableMap()
                calculateAvFrameRate(uid)
                calculateAvBitRate(uid)
                savedBitrateMap[channel] = currentChannelAvBitrateMap[channel] ?: 0L
                savedFrameRateMap[channel] = currentChannelAvFrameRateMap[channel] ?: 0
                currentChannelAvBitrateMap = savedBitrateMap
                currentChannelAvFrameRateMap = savedFrameRateMap
                uBitrateDic[uid]!![channel]!!.clear()
                uFrameRateDic[uid]!![channel]!!.clear()
                // The count rises after the fold. Example: the first fold of 60 samples summing to
                // 120000 gives an average of 2000 and a count of 1, so the next fold weights 2000
                // as 60 samples.
                calculatedTimesMap[channel] = (calculatedTimesMap[channel] ?: 0) + 1
            }
            uBitrateDic[uid]!![channel]?.add(bitRate)
            uFrameRateDic[uid]!![channel]?.add(frameRate)
        } catch (ignored: Exception) {
        }
    }


    /**
     * 视频信息
     */
    fun onVideoInfo(uid: String?, width: Int, height: Int) {
        if (uid == null) {
            return
        }
        try {
            // Stored as text such as "1920*1080"; startConnect does not clear it, so it carries
            // over between sessions.
            uResolutionDic[uid] = "$width*$height"
        } catch (ignored: Exception) {
        }
    }

    /**
     * 播放结束
     */
    private fun onEndPlay(uid: String?) {
        // Only onPause calls this, once for each uid that has a timer container.
        if (uid == null) {
            return
        }
        try {
            // Timers are stopped first so that no quality report follows session_end.
            stopPlayingReport(uid)
            if (seqNoDic[uid] == null) {
                val seqNo = generateSeqNo()
                seqNoDic[uid] = seqNo
            }
            val bizMap: MutableMap<String, Any?> = mutableMapOf()
            bizMap["uid"] = uid
            bizMap["device_solution"] = soluTionDic[uid] ?: ""
            // Folds this uid's unbatched samples into the shared channel averages before they are
            // sent.
            calculateAvFrameRate(uid)
            calculateAvBitRate(uid)
            // The average maps themselves, not copies, are put into the event.
            bizMap["avg_framerate"] = currentChannelAvFrameRateMap
            bizMap["avg_bitrate"] = currentChannelAvBitrateMap
            // Counts the channels that recorded a first frame in this session.
            bizMap["success_channel_count"] = firstFrameTimeDurationMap[uid]?.keys?.size ?: 0
            // The map keeps insertion order, so the first value is the earliest first frame.
            // Example: a first frame at 10000 and an end at 70000 give 60000 ms; with no first
            // frame the value is 0.
            bizMap["total_watch_duration"] =
                firstFrameTimeMap[uid]?.values?.toList()?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    System.currentTimeMillis() - it.first()
                } ?: 0L

            MainMonitorClsLogger
                .monitor(seqNoDic[uid] ?: "", scene, "session_end")
                .apply {
                    errorCode("0")
                    setBizMap(bizMap)
                    create()
                }
            LogUtils.d(
                TAG, "onEndPlay uid = $uid" +
                        " , seqNo = ${seqNoDic[uid]}" +
                        ", map= ${Gson().toJson(bizMap)}"
            )
        } catch (ignored: Exception) {
        }
    }


    /**
     * 唤醒上报
     * @param realWakeUpType 设备返回的方式
     */
    fun onWakeUpResult(
        uid: String?,
        errorCode: Int,
        wakeupType: String,
        realWakeUpType: String,
        duration: Long
    ) {
        if (uid == null) {
            return
        }
        try {
            var seqNo = seqNoDic[uid]
            if (seqNo == null) {
                seqNo = generateSeqNo()
                seqNoDic[uid] = seqNo
            }
            val bizMap: MutableMap<String, Any?> = mutableMapOf()
            bizMap["uid"] = uid
            // The duration comes from the caller, not from startTimeDic.
            bizMap["duration"] = duration
            bizMap["wakeup_type"] = wakeupType
            bizMap["real_wakeup_type"] = realWakeUpType

            val currentTimeMillis = System.currentTimeMillis()
            MainMonitorClsLogger
                .monitor(seqNo, scene, "wake_up")
                .apply {
                    errorCode("$errorCode")
                    timestamp(currentTimeMillis)
                    // Unlike the other events, this one sets the timestamp and a session id equal
                    // to the sequence number explicitly.
                    sessionId(seqNo)
                    setBizMap(bizMap)
                    create()
                }

            LogUtils.d(
                TAG, "onWakeUpResult uid=$uid seqNo=$seqNo sessionId=$seqNo scene=$scene" +
                        " timestamp=$currentTimeMillis errorCode=$errorCode wakeup_type=$wakeupType" +
                        " real_wakeup_type=$realWakeUpType duration=$duration"
            )
        } catch (ignored: Exception) {}
    }

    /**
     * 输出断开连接调用的堆栈信息
     */
    fun printDisconnectStackTrace(msg: String) {
        try {
            // Throwing and catching at once captures the current call stack, which is then written
            // to the warning log.
            throw DisconnectCalledLog(msg)
        } catch (e: Exception) {
            LogUtils.w(TAG, "[$msg]\n${Log.getStackTraceString(e)}")
        }
    }

    /**
     * lifecycle - onPause
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        try {
            LogUtils.d(TAG, "dispose in onPause")
            // Disposes each uid's timers and sends its session_end; onEndPlay calls
            // stopPlayingReport again, which finds the container disposed and only clears it.
            // Sessions that never reached a first frame have no container here and get no
            // session_end.
            uDisposeMap.forEach { (cid, disposable) ->
                disposable?.run {
                    if (!isDisposed) {
                        dispose()
                        clear()
                    }
                    clear()
                }
                onEndPlay(cid)
            }
            // Emptying the map lets the next channelFirstFrame create a fresh container and
            // restart the report timers.
            uDisposeMap.clear()
        } catch (ignored: Exception){}
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
