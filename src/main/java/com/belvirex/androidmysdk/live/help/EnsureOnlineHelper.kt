package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.bean.MYDeviceInfo

/**
 * Runs a P2P command only against a device that is online: tells the block whether the device's
 * TUTK session is connected (false without a device or camera).
 */
object EnsureOnlineHelper {
    fun ensureP2POnline(deviceInfo: MYDeviceInfo?, policy: EnsureOnlinePolicy, block: (Boolean) -> Unit) {
        val camera = deviceInfo?.let { P2pCameraManager.getCameraById(it.deviceId) }
        block(camera?.TK_isSessionConnected() == true)
    }
}
