/*
 * Keeps the phone's audio route in step with the current live-audio mode when a headset is plugged
 * in or removed. The apply methods record the mode and set the matching AudioConfigHelp config.
 * start() registers a headset monitor whose connect and disconnect events re-run the config for
 * the recorded mode. The camera and channel are read through the providers at each event, so they
 * reflect the values current at that moment. On Android below M, no monitor is started and the
 * apply methods only record the state.
 */
package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.MYApplication
import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.sdk.logger.LogUtils
import com.tutk.util.AudioConfigHelp
import com.tutk.util.HeadsetPlugMonitor

class LiveAudioRouteHelper(
    private val cameraProvider: () -> MYCamera?,
    private val channelProvider: () -> Int
) {

    /**
     * LISTENING_AND_SPEAKING is the only state whose reapply also restarts audio playback on the
     * camera.
     */
    enum class AudioState {
        NONE,
        LISTENING,
        SPEAKING,
        LISTENING_AND_SPEAKING
    }

    companion object {
        private const val TAG = "MYSDK-LiveAudioRouteHelper"
    }

    private var headsetMonitor: HeadsetPlugMonitor? = null
    /**
     * Remembered so that a headset change re-applies the listening config with the same flag the
     * caller last passed.
     */
    private var listeningSixteenK = false
    private var currentState: AudioState = AudioState.NONE

    fun start() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return
        }
        // Drops any monitor from an earlier start, so calling start twice leaves only one monitor
        // running.
        releaseHeadsetMonitor()
        headsetMonitor = HeadsetPlugMonitor(MYApplication.getInstance(), object : HeadsetPlugMonitor.Listener {
            override fun onHeadsetConnected(device: HeadsetPlugMonitor.Device) {
                LogUtils.i(TAG, "耳机已连接: ${device.kind}, name: ${device.name}, id: ${device.id}")
                reapplyConfig()
            }

            override fun onHeadsetDisconnected(device: HeadsetPlugMonitor.Device) {
                LogUtils.i(TAG, "耳机已断开: ${device.kind}, name: ${device.name}, id: ${device.id}")
                reapplyConfig()
            }

            // The snapshot of connected devices is only logged; it never triggers a reapply.
            override fun onHeadsetSnapshot(connected: MutableList<HeadsetPlugMonitor.Device>) {
                if (connected.isNotEmpty()) {
                    LogUtils.d(TAG, "当前连接的耳机数量: ${connected.size}")
                }
            }
        })
        headsetMonitor?.start()
        LogUtils.v(TAG, "耳机状态监听已启动")
    }

    fun applyListeningConfig(listeningSixteenK: Boolean = false) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            AudioConfigHelp.setListenerConfig(listeningSixteenK)
        }
        // The flag and state are stored on every API level, even where no config is set.
        this.listeningSixteenK = listeningSixteenK
        updateState(AudioState.LISTENING)
    }

    fun applySpeakConfig() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            AudioConfigHelp.setSpeakConfig()
        }
        updateState(AudioState.SPEAKING)
    }

    fun applyListeningAndSpeakConfig() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            AudioConfigHelp.setListenerAndSpeakConfig()
        }
        updateState(AudioState.LISTENING_AND_SPEAKING)
    }

    /**
     * Only clears the recorded state; the last applied audio config is left in place.
     */
    fun applyNone() {
        updateState(AudioState.NONE)
    }

    private fun reapplyConfig() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return
        }

        val camera = cameraProvider()
        // With no camera, nothing is reapplied in any state, including states that do not touch
        // the camera.
        if (camera == null) {
            LogUtils.e(TAG, "camera is null, cannot reapply audio config")
            return
        }

        when (currentState) {
            AudioState.LISTENING -> {
                LogUtils.i(TAG, "耳机状态改变，重新设置监听配置")
                AudioConfigHelp.setListenerConfig(listeningSixteenK)
            }

            AudioState.SPEAKING -> {
                LogUtils.i(TAG, "耳机状态改变，重新设置单向对讲配置")
                AudioConfigHelp.setSpeakConfig()
            }

            AudioState.LISTENING_AND_SPEAKING -> {
                LogUtils.i(TAG, "耳机状态改变，重新设置双向对讲配置")
                AudioConfigHelp.setListenerAndSpeakConfig()
                // 耳机变化后必须重新启动音频播放，新配置才会真正生效
                val mychannel = channelProvider()
                LogUtils.i(TAG, "重新启动音频播放以应用新配置，通道=$mychannel")
                camera.TK_stopSoundToPhone(mychannel)
                camera.TK_startSoundToPhone(mychannel, false)
                LogUtils.i(TAG, "音频播放已重新启动")
            }

            AudioState.NONE -> {
                LogUtils.d(TAG, "当前无音频状态，无需重新设置配置")
            }
        }
    }

    /**
     * Public, so a caller can set a state without applying its config; the next headset change
     * then applies the config for that state.
     */
    fun updateState(state: AudioState) {
        currentState = state
        LogUtils.d(TAG, "音频状态已更新: $state")
    }

    fun getState(): AudioState = currentState

    /**
     * State and flag are reset on every API level, but the monitor is released only from M up,
     * matching where start creates it.
     */
    fun release() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            releaseHeadsetMonitor()
        }
        currentState = AudioState.NONE
        listeningSixteenK = false
    }

    private fun releaseHeadsetMonitor() {
        // Stops before releasing, then clears the field, so a second call does nothing.
        headsetMonitor?.let {
            it.stop()
            it.release()
            headsetMonitor = null
            LogUtils.d(TAG, "耳机状态监听已释放")
        }
    }
}
