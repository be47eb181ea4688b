package com.belvirex.androidmysdk.setting.base

import com.belvirex.sdk.logger.LogUtils
import org.json.JSONObject

/**
 * Where a setting request that could not be sent is reported: the app registers one global
 * callback (it closes the request's loading and shows the failure) and each failed listener is
 * handed to it with its status (-1 failed, -101 device not woken, -102 reported silently).
 */
object SettingErrorHandler {
    interface ErrorCallback {
        fun onError(cmd: Int, listener: Any, status: Int, errorMessage: String)
    }

    private var globalErrorCallback: ErrorCallback? = null

    @JvmStatic
    fun setGlobalErrorCallback(callback: ErrorCallback?) {
        globalErrorCallback = callback
    }

    /** Reports one failed listener; failure is the reply the device would have sent (status -1). */
    @JvmStatic
    fun handleError(cmd: Int, listener: Any, status: Int, errorMessage: String, failure: JSONObject) {
        LogUtils.e("MYSDK-SettingErrorHandler", "cmd=$cmd status=$status $failure")
        globalErrorCallback?.onError(cmd, listener, status, errorMessage)
    }
}
