/*
 * Fans online-status replies out to subscribed lambdas, calling them synchronously in subscription
 * order on whatever thread calls post.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 设备在线状态监听工具类
 */
object GetCameraOnlineStatusBus {

    private val TAG = "MYSDK-GetCameraOnlineStatusBus"
    private val listeners = CopyOnWriteArrayList<(CameraOnlineStatusResp) -> Unit>()

    internal fun post(value: CameraOnlineStatusResp) {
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
    fun subscribe(listener: (CameraOnlineStatusResp) -> Unit): () -> Unit {
        listeners.add(listener)
        // Removes only the first equal entry, so a lambda subscribed twice needs both returned
        // functions called; calling one of them twice also removes the duplicate.
        return { listeners.remove(listener) }
    }
}
