/*
 * Fans out each pushed AppLogDeleteResp to every subscriber, iterating a CopyOnWriteArrayList
 * snapshot so changes made during dispatch do not disturb it.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.bean.log.AppLogDeleteResp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * android 推送App删除日志监听工具类
 */
object AppLogDeleteBus {

    private val TAG = "MYSDK-AppLogDeleteBus"
    private val listeners = CopyOnWriteArrayList<(AppLogDeleteResp) -> Unit>()

    internal fun post(value: AppLogDeleteResp) {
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
    fun subscribe(listener: (AppLogDeleteResp) -> Unit): () -> Unit {
        listeners.add(listener)
        // The remover drops one occurrence of this exact function, so a function subscribed twice
        // is called twice per post until both removers run.
        return { listeners.remove(listener) }
    }
}
