/*
 * Spreads algorithm install-progress replies to subscribers. Each post carries a single progress
 * value, so a subscriber sees only the updates posted after it joins.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.globalListener.bean.IntelligentInstallProgressResp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 算法安装进度监听工具类
 */
object IntelligentInstallProgressBus {

    private val TAG = "MYSDK-IntelligentInstallProgressBus"
    private val listeners = CopyOnWriteArrayList<(IntelligentInstallProgressResp) -> Unit>()

    internal fun post(value: IntelligentInstallProgressResp) {
        listeners.forEach { listener ->
            try {
                // Listeners run on the posting thread, so slow work here delays the remaining
                // listeners and the caller of post.
                listener(value)
            } catch (e: Exception) {
                LogUtils.e(TAG, "Error: ${e.message}")
            }
        }
    }

    /**
     * 订阅，返回取消订阅方法
     */
    fun subscribe(listener: (IntelligentInstallProgressResp) -> Unit): () -> Unit {
        listeners.add(listener)
        return { listeners.remove(listener) }
    }
}
