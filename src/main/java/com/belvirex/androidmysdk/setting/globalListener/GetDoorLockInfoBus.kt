/*
 * Delivers door-lock info replies, typed as the GetDoorLockInfoResp from setting.bean.doorlock, to
 * each subscribed lambda in turn.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.bean.doorlock.GetDoorLockInfoResp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 门锁设备信息监听工具类
 */
object GetDoorLockInfoBus {

    private val TAG = "MYSDK-GetDoorLockInfoBus"
    /**
     * Reads of this thread-safe list need no lock, while each add or remove copies the backing
     * array, which suits subscriptions that change rarely.
     */
    private val listeners = CopyOnWriteArrayList<(GetDoorLockInfoResp) -> Unit>()

    internal fun post(value: GetDoorLockInfoResp) {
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
    fun subscribe(listener: (GetDoorLockInfoResp) -> Unit): () -> Unit {
        listeners.add(listener)
        return { listeners.remove(listener) }
    }
}
