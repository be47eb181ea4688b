package com.belvirex.androidmysdk.live.bean

import java.util.LinkedList

/**
 * The pictures one snapshot takes: per lens channel, the file to save it to. The RTC player
 * links each entry to the monitor drawing that channel (tempMonitor) until its frame arrives.
 */
class SnapshotData {
    val params: LinkedList<Param> = LinkedList()

    fun addSnapshotChannel(channel: Int, path: String?): SnapshotData = apply {
        params.add(Param(channel, path))
    }

    class Param(val channel: Int, val path: String?) {
        var tempMonitor: Any? = null
    }
}
