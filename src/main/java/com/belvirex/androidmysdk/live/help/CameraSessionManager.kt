package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.bean.Constant
import com.belvirex.jp2p.RtcCameraManager
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * Which devices have an open P2P session (TUTK or RTC) and since when. disConnectAllSessions
 * closes them all and marks that every TUTK session is gone, so the next play reconnects;
 * resetTryCount gives every known device its pre-connect retries back.
 */
class CameraSessionManager private constructor() {

    companion object {
        private const val TAG = "MYSDK-CameraSessionManager"
        private val INSTANCE = CameraSessionManager()

        @JvmStatic
        fun getInstance(): CameraSessionManager = INSTANCE
    }

    private val tutkSessions = ConcurrentHashMap<String, Long>()
    private val rtcSessions = ConcurrentHashMap<String, Long>()
    private val knownDevices = ConcurrentHashMap.newKeySet<String>()

    /** A TUTK connect was started for the device. */
    fun addConnectData(uid: String) {
        val now = System.currentTimeMillis()
        tutkSessions[uid] = now
        knownDevices.add(uid)
        P2pCameraManager.getCameraById(uid)?.lastConnectTime = now
    }

    /**
     * The device's TUTK session was closed; byUser tells a disconnect the user asked for from one
     * made to reconnect.
     */
    fun removeConnectData(uid: String, byUser: Boolean) {
        tutkSessions.remove(uid)
        LogUtils.d(TAG, "session closed uid=$uid byUser=$byUser")
    }

    fun updateRtcConnectData(uid: String, connected: Boolean) {
        knownDevices.add(uid)
        if (connected) rtcSessions[uid] = System.currentTimeMillis() else rtcSessions.remove(uid)
    }

    fun resetTryCount() {
        for (uid in knownDevices) {
            P2pCameraManager.getCameraById(uid)?.preConnectTryCount = 0
            RtcCameraManager.getCamera(uid)?.preConnectTryCount = 0
        }
    }

    fun disConnectAllSessions() {
        for (uid in tutkSessions.keys) {
            P2pCameraManager.getCameraById(uid)?.TK_disconnect()
        }
        tutkSessions.clear()
        RtcCameraManager.disconnectAllCamera()
        rtcSessions.clear()
        Constant.TUTK_DISCONNECT_ALL_DEVICE = true
    }
}
