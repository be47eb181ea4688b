/*
 * Broadcasts solution-switch replies to every subscriber; subscribe hands back a lambda that takes
 * that listener off the list when called.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 设备方案切换（星乔和tutk切换）监听工具类
 */
object DeviceSolutionSwitchingBus {

    private val TAG = "MYSDK-DeviceSolutionSwitchingBus"
    private val listeners = CopyOnWriteArrayList<(DeviceSolutionSwitchingResp) -> Unit>()

    /**
     * Internal, so only SDK code can publish.
     */
    internal fun post(value: DeviceSolutionSwitchingResp) {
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
    fun subscribe(listener: (DeviceSolutionSwitchingResp) -> Unit): () -> Unit {
        listeners.add(listener)
        return { listeners.remove(listener) }
    }
}
