package com.belvirex.sdk.logger

import android.util.Log

/** The app's log front: every call goes to android.util.Log under the given tag (or "LogUtils"). */
object LogUtils {
    private const val DEFAULT_TAG = "LogUtils"

    @JvmStatic fun d(tag: String?, msg: String?) { Log.d(tag ?: DEFAULT_TAG, msg ?: "") }
    @JvmStatic fun d(msg: String?) = d(DEFAULT_TAG, msg)
    @JvmStatic fun i(tag: String?, msg: String?) { Log.i(tag ?: DEFAULT_TAG, msg ?: "") }
    @JvmStatic fun i(msg: String?) = i(DEFAULT_TAG, msg)
    @JvmStatic fun v(tag: String?, msg: String?) { Log.v(tag ?: DEFAULT_TAG, msg ?: "") }
    @JvmStatic fun w(tag: String?, msg: String?) { Log.w(tag ?: DEFAULT_TAG, msg ?: "") }
    @JvmStatic fun e(tag: String?, msg: String?) { Log.e(tag ?: DEFAULT_TAG, msg ?: "") }
    @JvmStatic fun e(msg: String?) = e(DEFAULT_TAG, msg)
}
