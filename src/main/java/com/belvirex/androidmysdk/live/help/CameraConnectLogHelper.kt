package com.belvirex.androidmysdk.live.help

import com.belvirex.androidmysdk.cls.MainMonitorClsLogger
import java.util.UUID

/**
 * Logs the connection steps of one player (scene "live" or "replay") as monitor records: the
 * start and stop of an Aliyun player session, its state changes and errors, how long connecting
 * took, talk (call) state changes, TUTK disconnects and the TUTK connection mode. The records of
 * one uid share a sequence number from its session start until its stop.
 */
class CameraConnectLogHelper @JvmOverloads constructor(private val scene: String = "live") {

    private val seqNos = HashMap<String, String>()

    private fun seqNo(uid: String): String = seqNos.getOrPut(uid) { UUID.randomUUID().toString() }

    private fun report(uid: String, event: String, biz: Map<String, Any?> = emptyMap()) {
        val bizMap = LinkedHashMap<String, Any?>()
        bizMap["uid"] = uid
        bizMap.putAll(biz)
        MainMonitorClsLogger.monitor(seqNo(uid), scene, event).apply {
            errorCode("0")
            setBizMap(bizMap)
            create()
        }
    }

    fun aliStart(uid: String) {
        seqNos[uid] = UUID.randomUUID().toString()
        report(uid, "ali_start")
    }

    fun aliStop(uid: String) {
        report(uid, "ali_stop")
        seqNos.remove(uid)
    }

    /** A player callback (event) with what it reported (detail). */
    fun onConnect(uid: String, event: String, detail: String) {
        report(uid, event, mapOf("detail" to detail))
    }

    fun aliConnectSpendTime(uid: String, startTime: Long) {
        report(uid, "ali_connect_time", mapOf("spend_time" to System.currentTimeMillis() - startTime))
    }

    fun tkConnectSpendTime(uid: String, startTime: Long) {
        report(uid, "tk_connect_time", mapOf("spend_time" to System.currentTimeMillis() - startTime))
    }

    fun aliCallStatus(uid: String, status: Int) {
        report(uid, "ali_call_status", mapOf("call_status" to status))
    }

    fun tkCallStatus(uid: String, status: Int) {
        report(uid, "tk_call_status", mapOf("call_status" to status))
    }

    fun tkDisconnect(uid: String) {
        report(uid, "tk_disconnect")
        seqNos.remove(uid)
    }

    /** The TUTK session mode (P2P, relay or LAN) the connection ended up in. */
    fun tkConnectMode(uid: String, mode: Int) {
        report(uid, "tk_connect_mode", mapOf("mode" to mode))
    }
}
