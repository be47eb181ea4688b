package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.live.bean.MYConnectEnum
import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.androidmysdk.live.listener.MYConnectListener
import com.belvirex.androidmysdk.util.GlobalHandler
import com.belvirex.sdk.logger.LogUtils

/**
 * A four-screen player's connection: when the connection fails (timeout, offline or any other
 * error) every monitor of the player is reported as timed out, on the main thread.
 */
internal class ConnectionListener(private val player: FourCameraPlayer) : MYConnectListener {

    override fun connectState(myConnectState: MyConnectState) {
        if (myConnectState.connectEnum != MYConnectEnum.CONNECT_STATE_FAILED) return
        LogUtils.d(FourCameraPlayer.TAG, "connect failed ${player.myDeviceInfo.deviceId}: ${myConnectState.errorConnectEnum}")
        GlobalHandler.post {
            player.onTimeOut?.invoke(player.myDeviceInfo, player.monitors.toList())
        }
    }
}
