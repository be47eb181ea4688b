/*
 * Relays zoom value pushes (GetZoomValueResp) to subscribed callbacks and logs subscriber counts
 * on post, subscribe, unsubscribe and clear. clear removes every subscriber at once, after which
 * earlier remover lambdas find nothing to remove.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.bean.setting.zoom.GetZoomValueResp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 变焦值推送监听工具类
 */
object ZoomValueBus {

    private val TAG = "MYSDK-ZoomValueBus"
    private val listeners = CopyOnWriteArrayList<(GetZoomValueResp) -> Unit>()

    /**
     * 发布变焦值更新通知
     */
    internal fun post(value: GetZoomValueResp) {
        // With no subscribers the value is dropped, not kept, so a listener that subscribes later
        // never sees it.
        if (listeners.isEmpty()) {
            LogUtils.d(TAG, "没有订阅者，忽略变焦值推送")
            return
        }

        LogUtils.d(TAG, "分发变焦值推送给 ${listeners.size} 个订阅者: zoom_value=${value.zoom_value}")
        
        listeners.forEach { listener ->
            try {
                listener(value)
            } catch (e: Exception) {
                LogUtils.e(TAG, "回调执行失败: ${e.message}")
            }
        }
    }

    /**
     * 订阅变焦值更新
     * @param listener 监听回调
     * @return 取消订阅的lambda
     */
    fun subscribe(listener: (GetZoomValueResp) -> Unit): () -> Unit {
        listeners.add(listener)
        LogUtils.d(TAG, "订阅变焦值推送，当前订阅数: ${listeners.size}")
        return { 
            listeners.remove(listener)
            // The size is read after removal, so running a remover a second time logs an unchanged
            // count.
            LogUtils.d(TAG, "取消订阅变焦值推送，当前订阅数: ${listeners.size}")
        }
    }

    /**
     * 清除所有订阅
     */
    fun clear() {
        // The count is taken before clearing so the log reports how many were removed.
        val count = listeners.size
        listeners.clear()
        LogUtils.d(TAG, "清除所有订阅，共 $count 个")
    }
}
