/*
 * Runs an automatic bitrate-reduction loop for one live camera, as a process-wide singleton whose
 * state lives in mutable fields. enableReduceBitrate stores the target device and listener and
 * resets the state. enableSetupChangeBitrate then binds the matching MYCamera, hooks
 * onDecodeListener into the MediaDataListener and, when reduction is enabled, asks the device for
 * its quality. Each decoded frame may trigger another quality request. largeGetVideoQualityResp
 * reads the reply and lowers declineLevel by 10 through sendDeclineBps; at level 10 or below,
 * onBitrateReduce notifies the listener once. setVideoQualityResp and updateQuality re-arm the
 * next round, and release restores level 100 if reduction was ever attempted.
 */
package com.belvirex.androidmysdk.live.help

import android.os.Bundle
import android.text.TextUtils

import avPackets.CommandHeaderBuilder
import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.listener.MYBitrateReduceListener
import com.belvirex.androidmysdk.live.listener.MediaDataListener
import com.belvirex.androidmysdk.util.BitRateCounter
import com.belvirex.androidmysdk.util.CommonUtil
import com.belvirex.androidmysdk.util.GlobalHandler
import com.belvirex.androidmysdk.util.TecnoUtils
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.AVFrame
import com.tutk.IOTC.Camera
import com.tutk.IOTC.Packet

object ReduceBitrateHelper {

    private const val TAG = "MYSDK-ReduceBitrateHelper"
    /**
     * Compared against the delay passed to each decode callback; only values strictly above it
     * count toward the 5-second high-cache window in handleHighCacheDropFrame.
     */
    private const val CACHE_TIME_MS = 100 * 1000

    /**
     * Set only when enableReduceBitrate enables reduction, and cleared by release; it receives
     * updateQuality on every level change and onBitrateReduce once per session.
     */
    var mBitrateReduceListener: MYBitrateReduceListener? = null

    //码率限定值
    private const val currentRate = 150f

    /**
     * Assigned only by enableSetupChangeBitrate when its deviceId matches myDeviceInfo; while it
     * is null, every quality command is silently skipped.
     */
    private var mMYCamera: MYCamera? = null
    private var myDeviceInfo: MYDeviceInfo? = null
    private var enableBitrateReduction = false

    //保存清晰度指令校验
    private var isSetQualityStatus = false

    /**
     * Makes the "lower to HD" log in the decode path fire only once between resets.
     */
    private var firstHandler = true

    //是否已发送降低码率
    private var hasSendDeclineQuality = false

    /**
     * IOCtrl channel used for every quality query and every bitrate command sent by this helper.
     */
    private var fastChannel = 0

    //降低码率等级
    var declineLevel = 100

    //默认情况下IPC的清晰度
    private var jooanipcQuality = 0

    //在线的设备数量，多台设备在线时才发送降低码率的命令
    private var onlineDevicesCount = 1

    //是否已回退，回退后不再继续降低
    private var goBack100Percent = false

    /**
     * Latest averaged bitrate from setBitrate; while it stays 0, only a dropped frame can trigger
     * a new quality request.
     */
    private var mBitRate = 0.0F

    /**
     * One-shot gate: the decode path sends at most one quality request each time
     * setVideoQualityResp or updateQuality sets this flag.
     */
    private var hasDropAndRetry = false
    /**
     * Records that the decode path reached the reduction logic; release uses it to decide whether
     * to send level 100 back to the device.
     */
    private var hasDrop = false
    /**
     * 是否已经展示了降低码流的弹窗，一次直播中只能提示用户一次
     */
    private var needShowDeclineDialog = true
    /**
     * Quality last passed to updateQuality; it is echoed in the getQuality command header.
     */
    private var saveQuality = 0
    /**
     * Value that updateTempQuality feeds into updateQuality.
     */
    var tempQuality = 0

    /**
     * 0 means no high-cache window is running; otherwise it holds the wall-clock start of the
     * current window.
     */
    private var highCacheStartTimeMs = 0L

    /**
     * Evaluated once per process on first use and then reused for every frame.
     */
    private val support4kCapable by lazy {
        CommonUtil.support4KHardDecode()
    }

    /**
     * Called per decoded frame; it first enforces the high-cache drop rule, then decides whether
     * to request quality or finish the reduction.
     */
    private val onDecodeListener: MediaDataListener.DecodeResultListener =
        object : MediaDataListener.DecodeResultListener {
            override fun getVideoDecodeResult(
                camera: Camera?,
                channel: Int,
                frame: AVFrame?,
                delay: Long,
                gotOutput: Boolean,
                dropped: Boolean,
                softwareDecode: Boolean
            ) {
                // A null camera is looked up by an empty UID, so frames from unknown cameras fall
                // through the device check below.
                val cameraById = P2pCameraManager.getCameraById(camera?.getDevUID().orEmpty())
                if (cameraById != null && myDeviceInfo?.deviceId == cameraById.deviceId) {

                    // Runs for the matching device even when bitrate reduction is disabled.
                    handleHighCacheDropFrame(cameraById, channel, delay)

                    if (enableBitrateReduction && !hasSendDeclineQuality) {
                        if (goBack100Percent) {
                            LogUtils.i(TAG, "不用开始降")
                            return
                        }
                        //仅在不支持4K硬解或调用方要求时处理
                        if (!softwareDecode && isSupport4k()) {
                            return
                        }

                        hasDrop = true
                        // Level 10 is the floor: instead of asking for another step, the session
                        // ends through onBitrateReduce.
                        if (declineLevel <= 10) {
                            // 10之下不再降低码率
                            if (jooanipcQuality == 2 && firstHandler) {
                                firstHandler = false
                                LogUtils.i(TAG, "清晰度需要下降为高清")
                            }
                            onBitrateReduce()
                            return
                        }
                        // Bitrate threshold scaled by the current level. For example, level 80
                        // gives 150 * 80 / 100 = 120, and mBitRate must exceed that (or dropped
                        // be set) to ask again.
                        val freBits = currentRate * declineLevel / 100
                        // A request also needs hasDropAndRetry, so a new round waits until a
                        // quality response or updateQuality re-arms it.
                        if ((mBitRate > freBits || dropped) && hasDropAndRetry) {
                            isSetQualityStatus = true
                            getQuality()
                            hasDropAndRetry = false
                        }
                    }
                }
            }
        }

    /**
     * 获取当前清晰度指令
     */
    private fun getQuality() {
        LogUtils.d(TAG, "getQuality")
        // The reply is expected in largeGetVideoQualityResp; when isSetQualityStatus is set, that
        // reply lowers the level.
        mMYCamera?.TK_sendIOCtrlToChannel(
            fastChannel,
            805306417,
            CommandHeaderBuilder.buildHeader(0, saveQuality, 0)
        )
    }

    /**
     * 传音手机上缓存时间连续5秒超过阈值时主动丢帧
     */
    private fun handleHighCacheDropFrame(
        camera: MYCamera,
        channel: Int,
        cacheTimeMs: Long
    ) {
        // Example: a delay above the threshold at t=0 starts the window; if it is still above at
        // t=5000, frames are dropped and the window restarts. Any delay at or below the threshold
        // resets it.
        if (TecnoUtils.isTecnoPhone()) {
            val currentTimeMillis = System.currentTimeMillis()
            if (cacheTimeMs > CACHE_TIME_MS) {
                if (highCacheStartTimeMs == 0L) {
                    //开始计时
                    highCacheStartTimeMs = currentTimeMillis
                } else {
                    highCacheStartTimeMs.let {
                        if (currentTimeMillis - it >= 5 * 1000) {
                            LogUtils.i(
                                TAG,
                                "当前缓存时间连续超过5秒大于阈值，进行丢帧！ " +
                                        "当前缓存时间： $cacheTimeMs"
                            )
                            camera.TK_startDropFrame(channel)
                            highCacheStartTimeMs = 0L
                        } else {
                            return
                        }
                    }
                }
            } else {
                highCacheStartTimeMs = 0L
            }
        }
    }


    private fun isSupport4k(): Boolean {
        return support4kCapable
    }

    /**
     * 多码率自动降低的逻辑
     */
    private fun onBitrateReduce() {
        // Runs at most once per session until resetData or updateQuality with quality 3 re-arms
        // it.
        if (needShowDeclineDialog) {
            needShowDeclineDialog = false
            //多台设备在线时才发送降低码率的命令
            if (onlineDevicesCount > 1) {
                // Restores full level 100 at quality 2 on the device, but only when the last reply
                // reported more than one connected device.
                sendDeclineBps(2, 100)
            } else {
                LogUtils.d(TAG, "不需要发送降低码率的命令")
            }
            // Once this is set, the decode path returns early until updateQuality clears it.
            goBack100Percent = true
            // The listener is called on the handler's thread, not on the decode thread.
            GlobalHandler.post {
                mBitrateReduceListener?.onBitrateReduce(mMYCamera?.deviceId.orEmpty())
            }
            hasSendDeclineQuality = true
        }
    }

    /**
     * 重置数据
     */
    private fun resetData() {
        // Leaves mMYCamera, the listener, fastChannel, tempQuality and highCacheStartTimeMs
        // untouched.
        isSetQualityStatus = false
        firstHandler = true
        hasSendDeclineQuality = false
        declineLevel = 100
        jooanipcQuality = 0
        onlineDevicesCount = 1
        goBack100Percent = false
        mBitRate = 0.0F
        hasDropAndRetry = false
        hasDrop = false
        needShowDeclineDialog = true
        saveQuality = 0
    }

    /**
     * 发送降低码率的命令
     */
    private fun sendDeclineBps(quality: Int, level: Int) {
        LogUtils.d(TAG, "准备发送降低码率的命令: quality:$quality, level:$level")
        // The listener receives the stored declineLevel and jooanipcQuality, not this method's
        // level argument.
        updateLevel()
        // Without a bound camera nothing is sent, although the listener has already been updated.
        if (mMYCamera != null) {
            mMYCamera?.TK_sendIOCtrlToChannel(
                fastChannel,
                805306419,
                CommandHeaderBuilder.buildHeader(0, quality, level)
            )
            // Multi-lens types need the same command repeated with lens index 1 or 2 in the
            // header; other types get only index 0.
            when (mMYCamera!!.deviceType) {
                //双目和三目设备再设置第1路
                MYDeviceTypeEnum.CAMERA_DOUBLE, MYDeviceTypeEnum.CAMERA_THIRD -> {
                    mMYCamera?.TK_sendIOCtrlToChannel(
                        fastChannel,
                        805306419,
                        CommandHeaderBuilder.buildHeader(1, quality, level)
                    )
                }
                //此类设备再设置第2路
                MYDeviceTypeEnum.CAMERA_REAL_THIRD -> {
                    mMYCamera?.TK_sendIOCtrlToChannel(
                        fastChannel,
                        805306419,
                        CommandHeaderBuilder.buildHeader(2, quality, level)
                    )
                }
                else -> {
                }
            }
        }
    }

    private fun updateLevel() {
        mBitrateReduceListener?.updateQuality(declineLevel, jooanipcQuality)
    }

    /**
     * 是否启用降低码率
     */
    fun enableReduceBitrate(
        myDeviceInfo: MYDeviceInfo?,
        enableBitrateReduction: Boolean,
        listener: MYBitrateReduceListener
    ) {
        // State is reset after the new device and flag are stored, so each enable starts a fresh
        // session.
        this.myDeviceInfo = myDeviceInfo
        this.enableBitrateReduction = enableBitrateReduction
        if (enableBitrateReduction) {
            mBitrateReduceListener = listener
        } else {
            mBitrateReduceListener = null
        }
        resetData()
    }

    /**
     * 设置当前摄像机并注册解码结果监听
     */
    internal fun enableSetupChangeBitrate(
        mMYCamera: MYCamera?,
        fastChannel: Int = 0,
        listener: MediaDataListener?
    ) {
        LogUtils.d(TAG, "enableSetupChangeBitrate = $enableBitrateReduction")
        // The camera is bound only if enableReduceBitrate already named this same device.
        if (mMYCamera != null && myDeviceInfo != null && mMYCamera.deviceId == myDeviceInfo?.deviceId) {
            this.fastChannel = fastChannel
            this.mMYCamera = mMYCamera
            listener?.setVideoDecodeResultListener(onDecodeListener)
            if (enableBitrateReduction) {
                getQuality()
            }
        }
    }

    /**
     * 获取到设备清晰度回调
     */
    fun largeGetVideoQualityResp(uid: String?, bs: ByteArray?) {
        LogUtils.d(TAG, "largeGetVideoQualityResp")
        // The first little-endian int is a result code; any nonzero value ignores the reply.
        val result = Packet.byteArrayToInt_Little(bs, 0)
        if (result == 0) {
            // Reply layout read below: quality at offset 8, level at 12 and connected-device count
            // at 16, each a little-endian int.
            if (bs!!.size >= 20) {
                LogUtils.d(TAG, "largeGetVideoQualityResp11111")
                val bFixedQualityLowBitrate = ByteArray(4)
                val bFixedQualityDef = ByteArray(4)
                val chKludge = ByteArray(4)
                System.arraycopy(bs, 12, bFixedQualityLowBitrate, 0, 4) // 码率
                System.arraycopy(bs, 8, bFixedQualityDef, 0, 4) // 清晰度参数
                System.arraycopy(bs, 16, chKludge, 0, 4) //连接设备数量
                val fixedQulityLow = Packet.byteArrayToInt_Little(bFixedQualityLowBitrate, 0)
                val fixedQulityDef = Packet.byteArrayToInt_Little(bFixedQualityDef, 0)
                val chKludgeInt = Packet.byteArrayToInt_Little(chKludge, 0)
                LogUtils.d(
                    TAG,
                    "固件之前的清晰度参数:" + fixedQulityDef
                            + "---low---" + fixedQulityLow
                            + "-----low?,是否需要降低:" + jooanipcQuality
                            + ", 在线设备数量：" + chKludgeInt
                )
                jooanipcQuality = fixedQulityDef
                declineLevel = fixedQulityLow
                // A reported count of 0 or less is stored as 1, so it never enables the
                // multi-device command.
                onlineDevicesCount = Math.max(chKludgeInt, 1)
                LogUtils.d(TAG, "在线设备数量：$onlineDevicesCount")
                updateLevel()
                // Example: quality 2 with level 80 while a request is pending sends level 70; the
                // same reply with level 10 calls onBitrateReduce instead.
                when {
                    jooanipcQuality < 2 -> {
                        LogUtils.i(TAG, "清晰度高清, 该版本先不需要处理, 此时level = $declineLevel")
                        return
                    }
                    isSetQualityStatus -> {
                        if (declineLevel > 10) {
                            declineLevel -= 10
                            sendDeclineBps(jooanipcQuality, declineLevel)
                        } else {
                            onBitrateReduce()
                        }
                    }
                }
            }
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        // Captured before resetData clears hasDrop.
        val dropped = hasDrop
        resetData()
        if (dropped) {
            // Sent while mMYCamera is still bound; the camera is cleared only afterwards.
            sendDeclineBps(2, 100)
        }
        mBitrateReduceListener = null
        mMYCamera = null
        myDeviceInfo = null
    }

    /**
     * Reports level 100 to the listener only; no command is sent to the device.
     */
    fun resetDeclineLevel() {
        declineLevel = 100
        updateLevel()
    }

    /**
     * 保存码率
     * @param bundle 能获取当前比特率的bundle
     */
    fun setBitrate(bundle: Bundle?) {
        bundle?.let {
            // A missing key reads as 0, which is still passed through BitRateCounter's averaging.
            val bitrate: Long = it.getLong("bitRate")
            val averaging: String? = BitRateCounter.getInstance().averaging(bitrate)
            // An empty result or a parse failure keeps the previous mBitRate.
            if (!TextUtils.isEmpty(averaging)) {
                try {
                    mBitRate = averaging?.toFloat() ?: 0F
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 设置视频质量的回调
     */
    fun setVideoQualityResp(uid: String?, bs: ByteArray?) {
        // A non-zero result or a short reply is only skipped for logging; the flags below are
        // still updated.
        if (bs == null) {
            return
        }
        val result: Int = Packet.byteArrayToInt_Little(bs, 0)
        if (result == 0) {
            if (bs.size >= 20) {
                val bFixedQualityLowBitrate = ByteArray(4)
                val bFixedQualityDef = ByteArray(4)
                System.arraycopy(bs, 12, bFixedQualityLowBitrate, 0, 4) //码率
                System.arraycopy(bs, 8, bFixedQualityDef, 0, 4) //清晰度参数
                val fixedQulityLow: Int = Packet.byteArrayToInt_Little(bFixedQualityLowBitrate, 0)
                val fixedQulityDef: Int = Packet.byteArrayToInt_Little(bFixedQualityDef, 0)
                LogUtils.d(
                    TAG,
                    "固件当前的清晰度参数:$fixedQulityDef---固件当前码率档:---$fixedQulityLow--low?,是否需要降低:$jooanipcQuality"
                )
            }
        }
        if (isSetQualityStatus) {
            isSetQualityStatus = false
        }
        // Re-arms the decode path for one more quality request.
        hasDropAndRetry = true
    }

    /**
     * 更新当前的清晰度
     * @param saveQuality 保存的清晰度，3为超清
     */
    fun updateQuality(saveQuality: Int) {
        // Mapping: 3 becomes 2 and re-arms the reduction, 1 stays 1, and 2 becomes 0; any other
        // value keeps the previous jooanipcQuality while still resetting the level to 100.
        this.saveQuality = saveQuality
        hasDropAndRetry = true
        declineLevel = 100
        goBack100Percent = false
        //超清时重新判断是否需要开始降低码率
        if (saveQuality == 3) {
            LogUtils.d(TAG, "从头开始，判断是否需要开始降低，此时的质量：超清")
            jooanipcQuality = 2
            hasSendDeclineQuality = false
        }
        if (saveQuality == 1) {
            jooanipcQuality = 1
        }
        if (saveQuality == 2) {
            jooanipcQuality = 0
        }
        updateLevel()
    }

    /**
     * Replays the stored tempQuality through the same reset as updateQuality.
     */
    fun updateTempQuality() {
        updateQuality(tempQuality)
    }

}
