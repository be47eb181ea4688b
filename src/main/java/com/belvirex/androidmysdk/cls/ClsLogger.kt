package com.belvirex.androidmysdk.cls

import com.belvirex.sdk.logger.LogUtils
import com.google.gson.Gson

/**
 * The SDK's event log: an event is built under a tag and a type, gets its parameters and is written
 * by trace(). (Only the members the HTTP reporter calls; p3a holds the rest.)
 */
object ClsLogger {
    private const val TAG_MAIN = "main"

    @JvmStatic
    fun tagMain(): Tag = Tag(TAG_MAIN)

    @JvmStatic
    fun tag(name: String): Tag = Tag(name)

    class Tag(val name: String) {
        fun typeMonitor(): Event = Event(name, "monitor")

        /** An event of the buried-point kind (user and ad events). */
        fun typeBurned(): Event = Event(name, "burned")
    }

    class Event(val tag: String, val type: String) {
        private val params = LinkedHashMap<String, Any?>()

        fun addParam(key: String, value: Any?): Event {
            params[key] = value
            return this
        }

        fun trace() {
            LogUtils.i("MYSDK-CLS", "$tag/$type " + Gson().toJson(params))
        }
    }
}
