/*
 * Pushes share-info replies to every subscriber; the list lives in a singleton, so a subscription
 * lasts until its returned function is called.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.globalListener.bean.GetDeviceShareInfoResp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 分享信息监听工具类
 */
object GetDeviceShareInfoBus {

    private val TAG = "MYSDK-GetDeviceShareInfoBus"
    private val listeners = CopyOnWriteArrayList<(GetDeviceShareInfoResp) -> Unit>()

    internal fun post(value: GetDeviceShareInfoResp) {
        listeners.forEach { listener ->
            try {
                listener(value)
            } catch (e: Exception) {
                // Only the message is logged, and only Exception is caught, so an Error thrown by
                // a listener still escapes post.
                LogUtils.e(TAG, "Error: ${e.message}")
            }
        }
    }

    /**
     * 订阅，返回取消订阅方法
     */
    fun subscribe(listener: (GetDeviceShareInfoResp) -> Unit): () -> Unit {
        listeners.add(listener)
        return { listeners.remove(listener) }
    }
}
