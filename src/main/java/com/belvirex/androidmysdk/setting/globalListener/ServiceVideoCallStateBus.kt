/*
 * Fans server video-call state replies out to subscribed lambdas; subscribers of
 * ServicePushStateBus do not receive these.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.bean.videoCall.ServerPushResp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 服务器视频呼叫状态监听工具类
 */
object ServiceVideoCallStateBus {

    private val TAG = "MYSDK-ServiceVideoCallStateBus"
    private val listeners = CopyOnWriteArrayList<(ServerPushResp) -> Unit>()

    /**
     * Every listener gets the same object, so a change one listener makes is seen by the listeners
     * after it.
     */
    internal fun post(value: ServerPushResp) {
        listeners.forEach { listener ->
            try {
                listener(value)
            } catch (e: Exception) {
                // The error is logged under this bus's TAG, and the failing listener stays
                // subscribed.
                LogUtils.e(TAG, "Error: ${e.message}")
            }
        }
    }

    /**
     * 订阅，返回取消订阅方法
     */
    fun subscribe(listener: (ServerPushResp) -> Unit): () -> Unit {
        listeners.add(listener)
        return { listeners.remove(listener) }
    }
}
