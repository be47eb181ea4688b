/*
 * Delivers each pushed AppLogCacheSwitchResp to every subscribed callback, in the order they
 * subscribed. subscribe returns a lambda that removes that same callback. Because the list is a
 * CopyOnWriteArrayList, post walks a snapshot, so callbacks may subscribe or unsubscribe during
 * dispatch.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.bean.log.AppLogCacheSwitchResp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * android 推送App日志缓存开关监听工具类
 */
object AppCacheSwitchBus {

    private val TAG = "MYSDK-AppCacheSwitchBus"
    private val listeners = CopyOnWriteArrayList<(AppLogCacheSwitchResp) -> Unit>()

    internal fun post(value: AppLogCacheSwitchResp) {
        listeners.forEach { listener ->
            try {
                // An exception from one listener is logged and swallowed, so the listeners after
                // it still receive the value.
                listener(value)
            } catch (e: Exception) {
                LogUtils.e(TAG, "Error: ${e.message}")
            }
        }
    }

    /**
     * 订阅，返回取消订阅方法
     */
    fun subscribe(listener: (AppLogCacheSwitchResp) -> Unit): () -> Unit {
        listeners.add(listener)
        return { listeners.remove(listener) }
    }
}
