/*
 * Relays battery replies from SDK code to subscribers; nothing is stored, so a value posted while
 * nobody is subscribed is lost.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 电池状态监听工具类
 */
object GetBatteryBus {

    private val TAG = "MYSDK-GetBatteryBus"
    private val listeners = CopyOnWriteArrayList<(BatteryResp) -> Unit>()

    internal fun post(value: BatteryResp) {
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
    fun subscribe(listener: (BatteryResp) -> Unit): () -> Unit {
        // Adds the lambda even if it is already present, in which case it is called twice per
        // post.
        listeners.add(listener)
        return { listeners.remove(listener) }
    }
}
