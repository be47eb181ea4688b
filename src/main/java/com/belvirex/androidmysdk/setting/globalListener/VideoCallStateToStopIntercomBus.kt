/*
 * Broadcasts VideoCallStateToStopIntercomResp replies to each subscribed lambda in subscription
 * order.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomResp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 一键呼叫状态（停止对讲）监听工具类
 */
object VideoCallStateToStopIntercomBus {

    private val TAG = "MYSDK-VideoCallStateToStopIntercomBus"
    /**
     * Because this copy-on-write list iterates a snapshot, a listener can unsubscribe itself
     * during delivery without a ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<(VideoCallStateToStopIntercomResp) -> Unit>()

    internal fun post(value: VideoCallStateToStopIntercomResp) {
        listeners.forEach { listener ->
            try {
                listener(value)
            } catch (e: Exception) {
                LogUtils.e(TAG, "Error: ${e.message}")
            }
        }
    }

    /**
     * 订阅，返回取消订阅方法
     */
    fun subscribe(listener: (VideoCallStateToStopIntercomResp) -> Unit): () -> Unit {
        // The returned remover captures this lambda, so callers need not keep their own reference
        // to the listener.
        listeners.add(listener)
        return { listeners.remove(listener) }
    }
}
