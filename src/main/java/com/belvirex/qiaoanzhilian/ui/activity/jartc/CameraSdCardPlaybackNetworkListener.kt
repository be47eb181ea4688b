/*
 * Forwards network callbacks to the playback activity on its UI thread. Regaining the network
 * re-attaches the camera, and losing it stops events and then the display.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.androidmysdk.listener.NetworkChangeListener

/**
 * CameraSdCardPlaybackActivity - 网络变化监听器
 *
 * 网络可用时重新挂载摄像机，网络断开时停止所有事件并停止显示
 */
internal class CameraSdCardPlaybackNetworkListener(
    private val activity: CameraSdCardPlaybackActivity
) : NetworkChangeListener {

    override fun netAvailable() {
        activity.runOnUiThread { activity.attachCamera() }
    }

    override fun netLost() {
        activity.runOnUiThread {
            activity.stopAllEvent()
            activity.stopShow()
        }
    }

    /**
     * Ignored, since only the available and lost callbacks act.
     */
    override fun netChange(isConnected: Boolean) {
    }
}
