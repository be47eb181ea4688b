/*
 * monitor() starts a Monitor and adds its seqno, scene and event at once. The setters only store
 * values. create() then appends error_code, time_stamp, session_id and, when set, biz_map as JSON
 * before sending.
 */
package com.belvirex.androidmysdk.cls

import com.google.gson.Gson

/**
 * The app's monitoring records (connection steps, wake-ups, illegal domains): monitor() starts
 * one for a sequence number, scene and event; create() sends it.
 */
object MainMonitorClsLogger {

    @JvmStatic
    fun monitor(seqNo: String, scene: String, event: String): Monitor = Monitor(seqNo, scene, event)

    class Monitor internal constructor(seqNo: String, scene: String, event: String) {
        private val content = ClsLogger.tagMain().typeMonitor()
        // This defaults to when the Monitor was made, not when create() sends it.
        private var timestamp = System.currentTimeMillis()
        private var sessionId = ""
        private var errorCode = ""
        private var bizMap: Map<String, Any?>? = null

        init {
            content.addParam("seqno", seqNo)
            content.addParam("scene", scene)
            content.addParam("event", event)
        }

        fun errorCode(code: String): Monitor = apply { errorCode = code }

        fun timestamp(time: Long): Monitor = apply { timestamp = time }

        fun sessionId(id: String): Monitor = apply { sessionId = id }

        fun setBizMap(map: Map<String, Any?>?): Monitor = apply { bizMap = map }

        // A second create() overwrites the same keys in place with the current values and sends
        // another record.
        fun create(): Boolean {
            content.addParam("error_code", errorCode)
            content.addParam("time_stamp", timestamp.toString())
            content.addParam("session_id", sessionId)
            bizMap?.let { content.addParam("biz_map", Gson().toJson(it)) }
            return content.trace()
        }
    }
}
