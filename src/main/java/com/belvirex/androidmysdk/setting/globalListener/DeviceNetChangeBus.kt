/*
 * Process-wide fan-out of device network-change replies: internal code calls post, and each
 * subscribed lambda runs in turn on the posting thread.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.globalListener.bean.CameraNetChangeResp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 设备网络变化监听工具类
 */
object DeviceNetChangeBus {

    private val TAG = "MYSDK-DeviceNetChangeBus"
    /**
     * The list is copy-on-write, so post walks a snapshot, and listeners may subscribe or
     * unsubscribe while it runs.
     */
    private val listeners = CopyOnWriteArrayList<(CameraNetChangeResp) -> Unit>()

    internal fun post(value: CameraNetChangeResp) {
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
    fun subscribe(listener: (CameraNetChangeResp) -> Unit): () -> Unit {
        listeners.add(listener)
        return { listeners.remove(listener) }
    }
}
