/*
 * Forwards each pushed AppLogUploadResp to all subscribers through a CopyOnWriteArrayList,
 * returning a per-listener remover from subscribe.
 */
package com.belvirex.androidmysdk.setting.globalListener

import com.belvirex.androidmysdk.setting.bean.log.AppLogUploadResp
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * android 推送App日志上传监听工具类
 */
object AppLogUploadBus {

    private val TAG = "MYSDK-AppLogUploadBus"
    private val listeners = CopyOnWriteArrayList<(AppLogUploadResp) -> Unit>()

    internal fun post(value: AppLogUploadResp) {
        listeners.forEach { listener ->
            try {
                // Only Exception is caught and logged; an Error thrown by a listener escapes post
                // and skips the remaining listeners.
                listener(value)
            } catch (e: Exception) {
                LogUtils.e(TAG, "Error: ${e.message}")
            }
        }
    }

    /**
     * 订阅，返回取消订阅方法
     */
    fun subscribe(listener: (AppLogUploadResp) -> Unit): () -> Unit {
        listeners.add(listener)
        return { listeners.remove(listener) }
    }
}
