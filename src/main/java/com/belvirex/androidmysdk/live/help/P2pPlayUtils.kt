/*
 * Playback helpers keyed by device id: each public entry looks up the MYCamera through
 * P2pCameraManager, logs and returns if there is none, then drives the camera's TK_* connect,
 * start, show and stop calls and binds VideoMonitor views to its channels. The channel list comes
 * from resolveAvChannels, using the device type and the isLivePlaybackSameChannel flag, so start,
 * stop, pause and resume all cover the same channels. resumePlay always attaches monitors before
 * calling startShow. connect adds the device's CameraSessionManager connect data and disconnect
 * removes it.
 */
package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYDeviceTypeEnum
import com.belvirex.androidmysdk.live.bean.StartShowOption
import com.belvirex.androidmysdk.live.bean.StopShowOption
import com.belvirex.androidmysdk.live.bean.TUTKConstant
import com.belvirex.androidmysdk.live.config.LiveConfigProvider
import com.belvirex.androidmysdk.util.TecnoUtils
import com.belvirex.androidmysdk.util.resolveAvChannels
import com.belvirex.sdk.logger.LogConstant
import com.belvirex.sdk.logger.LogUtils
import com.tutk.IOTC.VideoMonitor
import com.tutk.ffmpeg.FFmpeg

/**
 * 播放工具类
 *
 */
object P2pPlayUtils {

    /**
     * Shared tag for logD, logI and logE, and for the direct LogUtils calls in startShow and
     * connect.
     */
    private val TAG = LogConstant.getConnectTAGName("P2pPlayUtils")

    /**
     * All monitors in the map are detached in a first pass before any is attached in a second, so
     * each monitor ends up bound only to its mapped channel. An empty map does nothing, and an
     * unknown device returns before any monitor is touched.
     */
    fun attachMonitor(deviceId: String, videoMonitorMap: Map<VideoMonitor, Int>) {
        val myCamera = P2pCameraManager.getCameraById(deviceId) ?: run {
            logE("MYCamera is null")
            return
        }
        for (videoMonitor in videoMonitorMap.keys) {
            videoMonitor.TK_deattachCamera()
        }
        for ((videoMonitor, channel) in videoMonitorMap) {
            videoMonitor.TK_attachCamera(
                myCamera,
                channel
            )
        }
    }

    /**
     * 播放或继续
     * @param deviceId [String]
     * @param avChannel 有值等同于
     * [com.belvirex.androidmysdk.live.help.P2pPlayUtils.attachCamera]
     * [com.belvirex.androidmysdk.live.help.P2pPlayUtils.startShow]
     *
     */
    fun resumePlay(
        deviceId: String,
        avChannel: Int? = null,
        videoMonitors: ArrayList<VideoMonitor>,
        startShowOption: StartShowOption
    ) {
        // With avChannel given, only that channel is attached and shown. Without it, every monitor
        // is attached by index and startShow runs once per resolved channel. An unknown device or
        // an empty monitor list returns before any attach or show call.
        logI("resumePlay avChannel:$avChannel")
        val myCamera = P2pCameraManager.getCameraById(deviceId) ?: run {
            logE("MYCamera is null")
            return
        }
        if (videoMonitors.isEmpty()) {
            logE("videoMonitors 为空！")
            return
        }

        if (avChannel != null) {
            attachCamera(deviceId, videoMonitors, avChannel)
            startShow(deviceId, avChannel, startShowOption)
            return
        }
        logD("attachCamera绑定播放器")
        attachCamera(deviceId, videoMonitors)

        // Uses the same channel set as start, stop and pausePlay.
        for (channel in resolveAvChannels(
            myCamera.deviceType,
            myCamera.myPlayOption.isLivePlaybackSameChannel
        )) {
            startShow(deviceId, channel, startShowOption)
        }
    }

    /**
     * 连接设备
     * @param deviceId [String]
     *
     */
    fun connect(deviceId: String) {
        val myCamera = P2pCameraManager.getCameraById(deviceId) ?: run {
            logE("MYCamera is null")
            return
        }
        // Delegates to connect(MYCamera), which also records the device in CameraSessionManager.
        connect(myCamera)
    }

    /**
     * 断开设备
     * @param deviceId [String]
     *
     */
    fun disconnect(deviceId: String) {
        val myCamera = P2pCameraManager.getCameraById(deviceId) ?: run {
            logE("MYCamera is null")
            return
        }
        // 断开设备连接
        myCamera.TK_disconnect()
        // Removes the session entry after the link is closed, which undoes the addConnectData call
        // at the end of connect.
        CameraSessionManager.getInstance().removeConnectData(myCamera.deviceId, true)
    }

    /**
     * 启动所有通道
     * @param deviceId [String]
     *
     */
    fun start(deviceId: String) {
        val myCamera = P2pCameraManager.getCameraById(deviceId) ?: run {
            logE("MYCamera is null")
            return
        }
        logD("开始连接通道 , deviceType = ${myCamera.deviceType}")
        // Only starts the channels; it does not connect, attach monitors or show video.
        start(myCamera)
    }

    /**
     * 停止所有通道
     * @param deviceId [String]
     *
     */
    fun stop(deviceId: String) {
        val myCamera = P2pCameraManager.getCameraById(deviceId) ?: run {
            logE("MYCamera is null")
            return
        }
        logI("stopPlay")
        for (channel in resolveAvChannels(
            myCamera.deviceType,
            myCamera.myPlayOption.isLivePlaybackSameChannel
        )) {
            // Stops every resolved channel but leaves monitors attached and the device connected.
            myCamera.TK_stop(channel)
        }
    }

    /**
     * 暂停
     * @param deviceId [String]
     * @param option [StopShowOption]
     * @param videoMonitors [ArrayList<VideoMonitor>]
     *
     */
    fun pausePlay(
        deviceId: String,
        option: StopShowOption, videoMonitors: ArrayList<VideoMonitor>
    ) {
        // Three outcomes. If isSendStopShow is false, monitors are only detached. If
        // sendStartCommand is true, a single channel-less TK_stopShow() runs. Otherwise
        // TK_stopShow(channel, false, 0) runs per resolved channel. Every path that gets past the
        // checks detaches the monitors last.
        logI("pausePlay")
        val myCamera = P2pCameraManager.getCameraById(deviceId) ?: run {
            logE("MYCamera is null")
            return
        }
        if (videoMonitors.isEmpty()) {
            logE("videoMonitors 为空！")
            return
        }

        if (!option.isSendStopShow) {
            logI("不发送stopShow()")
            deattachCamera(videoMonitors)
            return
        }

        if (option.sendStartCommand) {
            myCamera.TK_stopShow()
        } else {
            logI("TK_stopShow 不发送0x2ff")
            for (channel in resolveAvChannels(
                myCamera.deviceType,
                myCamera.myPlayOption.isLivePlaybackSameChannel
            )) {
                myCamera.TK_stopShow(channel, false, 0)
            }
        }
        deattachCamera(videoMonitors)
    }


    /**
     * CAMERA_SINGLE is always true whatever its model. Any other type is true unless the model is
     * JA_B15, JA_B14 or JA_B1H. Example: a CAMERA_DOUBLE with JA_B14 gives false here, while
     * isStartShowYuv gives true for it. The result feeds TK_startShowWithYUV and TK_startShow, but
     * not the surface route.
     */
    fun isRunSoft(myCamera: MYCamera): Boolean {
        return if (myCamera.deviceType == MYDeviceTypeEnum.CAMERA_SINGLE) {
            true
        } else myCamera.deviceModel != TUTKConstant.DEVICE_TYPE_JA_B15
                && myCamera.deviceModel != TUTKConstant.DEVICE_TYPE_JA_B14
                && myCamera.deviceModel != TUTKConstant.DEVICE_TYPE_JA_B1H
    }

    /**
     * 解码线程数
     * @param decodeThreads Int
     *
     */
    private fun setVideoThread(decodeThreads: Int) {
        // Runs on every startShow that gets past the isSendStartShow check, before the show call
        // is chosen.
        FFmpeg.Mrc(decodeThreads)
    }


    fun start(myCamera: MYCamera) {
        for (channel in resolveAvChannels(
            myCamera.deviceType,
            myCamera.myPlayOption.isLivePlaybackSameChannel
        )) {
            // Each resolved channel is started with the arguments 0 and true; there is no
            // per-channel variation.
            myCamera.TK_start(channel, 0, true)
        }
    }

    /**
     * Looks up the camera again by id. If isSendStartShow is false, it returns before the decoder
     * thread count is set. One of three routes is then chosen in priority order: surface, then
     * YUV, then the plain TK_startShow. In the surface and plain routes, fromBackToFore selects
     * the overload that takes the extra 5000 and 0 arguments.
     */
    private fun startShow(
        deviceId: String,
        avChannel: Int,
        option: StartShowOption
    ) {
        val myCamera = P2pCameraManager.getCameraById(deviceId) ?: run {
            logE("MYCamera is null")
            return
        }
        if (!option.isSendStartShow) {
            LogUtils.i(TAG, "不发送startShow()")
            return
        }
        // Thread count comes from the per-camera config that LiveConfigProvider resolves.
        val decodeThreads = LiveConfigProvider.resolve(myCamera).decodeThreadCount
        logD("解码线程数 = $decodeThreads")
        setVideoThread(decodeThreads)

        val runSoft = isRunSoft(myCamera)
        val startShowYuv = isStartShowYuv(myCamera)
        // True either when the play option asks for it or when TecnoUtils.isTecnoPhone() is true.
        // Because it is checked first, the surface route wins even for models that isStartShowYuv
        // would send to YUV.
        val intensiveMode = myCamera.myPlayOption.isIntensiveMode || TecnoUtils.isTecnoPhone()
        logD(
            "是否软解码 = $runSoft ,isStartShowYuv = $startShowYuv "
                    + " ,sendStartCommand = ${option.sendStartCommand} ,isIntensiveMode = ${intensiveMode}"
        )
        if (intensiveMode) {
            logD("TK_startShowWithSurface")
            if (option.fromBackToFore) {
                myCamera.TK_startShowWithSurface(
                    avChannel, option.sendStartCommand,false,5000,0
                )
            } else {
                myCamera.TK_startShowWithSurface(
                    avChannel, option.sendStartCommand, false
                )
            }

        } else if (startShowYuv) {
            myCamera.TK_startShowWithYUV(avChannel, option.sendStartCommand, runSoft, false)
        } else {
            // For door locks, only channel 0 gets TK_setVideoRotation(0, 90). This matches
            // attachCamera, which also gives door-lock channel 0 its aspect-fill scale.
            if (myCamera.deviceType == MYDeviceTypeEnum.CAMERA_DOOR_LOCK) {
                if (avChannel == 0) {
                    myCamera.TK_setVideoRotation(0, 90)
                }
            }
            if (option.fromBackToFore) {
                myCamera.TK_startShow(
                    avChannel, option.sendStartCommand, runSoft, false,5000,0
                )
            } else {
                myCamera.TK_startShow(
                    avChannel, option.sendStartCommand, runSoft, false
                )
            }
        }
    }

    /**
     * 软解码模式，YUV数据回调
     *
     * @param myCamera
     * @return
     */
    fun isStartShowYuv(myCamera: MYCamera): Boolean {
        // True for a CAMERA_DOUBLE whose model is JA_B15, JA_B14 or JA_B1H, and for any
        // CAMERA_THIRD or CAMERA_REAL_THIRD. Example: a CAMERA_SINGLE, or a CAMERA_DOUBLE of
        // another model, gives false.
        if (myCamera.deviceType == MYDeviceTypeEnum.CAMERA_DOUBLE &&
            (myCamera.deviceModel == TUTKConstant.DEVICE_TYPE_JA_B15 ||
                    myCamera.deviceModel == TUTKConstant.DEVICE_TYPE_JA_B14 ||
                    myCamera.deviceModel == TUTKConstant.DEVICE_TYPE_JA_B1H)
        ) {
            return true
        }
        return myCamera.deviceType == MYDeviceTypeEnum.CAMERA_THIRD ||
                myCamera.deviceType == MYDeviceTypeEnum.CAMERA_REAL_THIRD
    }


    /**
     * Detaches every given monitor regardless of which channel it was bound to.
     */
    private fun deattachCamera(videoMonitors: ArrayList<VideoMonitor>) {
        for (videoMonitor in videoMonitors) {
            videoMonitor.TK_deattachCamera()
        }
    }

    /**
     * Local mode connects as DEVICE_USER with only the id and password. Online mode connects as
     * DEVICE_ADMIN. Low-power devices always pass their own mAuthKey. Other devices pass
     * TUTKConstant.AUTHKEY only when forced transfer is on. Forced transfer adds the region and
     * true.
     */
    fun connect(myCamera: MYCamera) {
        if (myCamera.isLocalMode) {
            //单机模式
            LogUtils.d(TAG, "单机模式开始连接设备")
            myCamera.TK_connect(
                myCamera.deviceId,
                TUTKConstant.DEVICE_USER,
                myCamera.devicePassword
            )
        } else {
            LogUtils.d(
                TAG,
                "开始连接设备，是否低功耗设备 = ${myCamera.lowPowerDevice} " +
                        ",是否强转 = ${myCamera.myPlayOption.isForcedTransfer} ,区域 = ${myCamera.region}"
            )
            //联网模式
            if (myCamera.lowPowerDevice == true) {
                if (myCamera.myPlayOption.isForcedTransfer == true) {
                    myCamera.TK_connect(
                        myCamera.deviceId, TUTKConstant.DEVICE_ADMIN,
                        myCamera.devicePassword, myCamera.mAuthKey,
                        myCamera.region, true
                    )
                } else {
                    myCamera.TK_connect(
                        myCamera.deviceId, TUTKConstant.DEVICE_ADMIN,
                        myCamera.devicePassword, myCamera.mAuthKey
                    )
                }
            } else {
                if (myCamera.myPlayOption.isForcedTransfer == true) {
                    myCamera.TK_connect(
                        myCamera.deviceId, TUTKConstant.DEVICE_ADMIN,
                        myCamera.devicePassword, TUTKConstant.AUTHKEY,
                        myCamera.region, true
                    )
                } else {
                    myCamera.TK_connect(
                        myCamera.deviceId, TUTKConstant.DEVICE_ADMIN,
                        myCamera.devicePassword
                    )
                }
            }
        }
        // Runs after every branch, local mode included.
        CameraSessionManager.getInstance().addConnectData(myCamera.deviceId)
    }


    /**
     * 绑定多个播放器
     * @param videoMonitors [ArrayList<VideoMonitor>]
     * @param deviceId [String] deviceId
     * @param avChannel 通道
     */
    private fun attachCamera(
        deviceId: String,
        videoMonitors: ArrayList<VideoMonitor>,
        avChannel: Int
    ) {
        // For CAMERA_THIRD, channel 0 binds monitor 0, and channel 1 binds monitor 1 plus monitor
        // 2 when a third exists. Any other channel number binds nothing. For other types, the
        // monitor index equals the channel, except CAMERA_SINGLE, which always uses monitor 0.
        val myCamera = P2pCameraManager.getCameraById(deviceId) ?: run {
            logE("MYCamera is null")
            return
        }

        // 假三目
        if (MYDeviceTypeEnum.CAMERA_THIRD == myCamera.deviceType) {
            logD("绑定设备，假三目 channel = $avChannel")

            if (avChannel == 0) {
                if (videoMonitors.isNotEmpty()) {
                    videoMonitors[0].TK_attachCamera(
                        myCamera, 0
                    )
                } else {
                    logE("attachCamera 假三目channel0时videoMonitors为空")
                    return
                }
            } else if (avChannel == 1) {
                if (videoMonitors.size >= 2) {
                    videoMonitors[1].TK_attachCamera(
                        myCamera, 1
                    )
                    // 直播卡回放时，第三个videoMonitor同样绑定通道1
                    if (videoMonitors.size >= 3) {
                        videoMonitors[2].TK_attachCamera(
                            myCamera, 1
                        )
                    }
                } else {
                    logE("attachCamera 假三目channel1时videoMonitors数量不足: size=${videoMonitors.size}, 多画面需要2个，直播卡回放需要至少3个")
                    return
                }
            }
        }
        // 单路IPC或真三目，从0开始
        else {
            if (myCamera.deviceType == MYDeviceTypeEnum.CAMERA_SINGLE) {
                // There is no size check in this branch. resumePlay, the only caller shown, has
                // already returned on an empty list.
                videoMonitors[0].TK_attachCamera(
                    myCamera, avChannel
                )
            } else {
                // Example: channel 2 with two monitors is rejected here because index 2 does not
                // exist.
                if (avChannel >= videoMonitors.size) {
                    logE("attachCamera channel越界: channel=$avChannel, videoMonitors.size=${videoMonitors.size}")
                    return
                }
                videoMonitors[avChannel].TK_attachCamera(
                    myCamera, avChannel
                )
                if (myCamera.deviceType == MYDeviceTypeEnum.CAMERA_DOOR_LOCK) {
                    // 只有当avChannel为0时，才设置VideoMonitor的适配类型
                    if (avChannel == 0) {
                        // Aspect fill is set here only for door-lock channel 0, whereas the
                        // all-monitor overload sets it on every door-lock monitor.
                        videoMonitors[avChannel].setScaleType(VideoMonitor.ScaleType.SCALE_ASPECT_FILL)
                    }
                }
            }
        }
    }

    /**
     * 绑定多个播放器
     * @param videoMonitors [ArrayList<VideoMonitor>]
     * @param deviceId [String] deviceId
     */
    private fun attachCamera(
        deviceId: String, videoMonitors: ArrayList<VideoMonitor>
    ) {
        // Monitor i binds channel i, except that on CAMERA_THIRD the monitor at index 2 binds
        // channel 1. Example: three monitors on a CAMERA_THIRD give channels 0, 1 and 1, while
        // three on another type give 0, 1 and 2.
        val myCamera = P2pCameraManager.getCameraById(deviceId) ?: run {
            logE("MYCamera is null")
            return
        }
        for ((index, videoMonitor) in videoMonitors.withIndex()) {
            if (MYDeviceTypeEnum.CAMERA_THIRD == myCamera.deviceType && index == 2) {
                videoMonitor.TK_attachCamera(myCamera, 1)
            } else {
                videoMonitor.TK_attachCamera(myCamera, index)
                if (myCamera.deviceType == MYDeviceTypeEnum.CAMERA_DOOR_LOCK) {
                    videoMonitor.setScaleType(VideoMonitor.ScaleType.SCALE_ASPECT_FILL)
                }
            }
        }
    }

    /**
     * The three logging helpers differ only in level, and all use TAG.
     */
    fun logD(message: String) {
        LogUtils.d(TAG, message)
    }

    fun logI(message: String) {
        LogUtils.i(TAG, message)
    }

    fun logE(message: String) {
        LogUtils.e(TAG, message)
    }
}
