/*
 * Passes every live-connection state callback unchanged to the activity's handleConnectState,
 * without filtering it or switching threads.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.androidmysdk.live.bean.MyConnectState
import com.belvirex.androidmysdk.live.listener.MYConnectListener

/**
 * CameraSdCardPlaybackActivity - 直播连接状态监听
 *
 * 处理直播连接状态回调，委托给 Activity 的 handleConnectState
 */
internal class PlayLiveConnectListener(
    private val activity: CameraSdCardPlaybackActivity
) : MYConnectListener {

    override fun connectState(connectState: MyConnectState) {
        activity.handleConnectState(connectState)
    }
}
