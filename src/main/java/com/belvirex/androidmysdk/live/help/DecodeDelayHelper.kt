package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.bean.MYCamera
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum
import com.belvirex.androidmysdk.live.config.LiveConfigProvider
import com.tutk.IOTC.Camera

/**
 * The decode delay (how much video a channel may buffer before it catches up) of a device's
 * channels: the configured delay for the device's model while live or at normal playback speed,
 * that delay times the speed while the card playback runs fast.
 */
object DecodeDelayHelper {

    /** Applies the configured delay to the channels of the device's camera. */
    fun applyForDevice(deviceId: String?) {
        P2pCameraManager.getCameraById(deviceId)?.let { resetToNormal(it) }
    }

    fun resetToNormal(camera: MYCamera) {
        setMaxDelay(camera, LiveConfigProvider.resolve(camera).decodeDelayMs)
    }

    fun apply(camera: MYCamera, multiple: MYPlaybackMultipleEnum) {
        val times = when (multiple) {
            MYPlaybackMultipleEnum.MULTIPLE_1 -> 1
            MYPlaybackMultipleEnum.MULTIPLE_2 -> 2
            MYPlaybackMultipleEnum.MULTIPLE_4 -> 4
            MYPlaybackMultipleEnum.MULTIPLE_16 -> 16
        }
        setMaxDelay(camera, LiveConfigProvider.resolve(camera).decodeDelayMs * times)
    }

    private fun setMaxDelay(camera: MYCamera, delayMs: Long) {
        Camera.getChannels(camera).forEach { it.videoMaxDelayMs = delayMs }
    }
}
