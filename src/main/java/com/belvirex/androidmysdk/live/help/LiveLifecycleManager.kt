/*
 * Keeps one LiveServiceInfo per device ID, so that a device's release callback runs only once
 * every page lifecycle tied to it has been destroyed. Call initDevice before addLifecycleOwner,
 * because owners attach only to an existing entry.
 */
package com.belvirex.androidmysdk.live.help

import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.ConcurrentHashMap

/**
 * 维护设备与页面生命周期的关联，主要用于同步资源的释放
 *
 */
object LiveLifecycleManager {

    /**
     * Key：设备ID，Value：该设备的LiveServiceInfo（其中维护LifecycleOwner列表）
     * 同一个设备可能会被多个页面引用，需要等待所有的依赖都结束时才释放
     */
    private val deviceLiveServerInfo = ConcurrentHashMap<String, LiveServiceInfo>()

    /**
     * 关联Activity生命周期，主要用于同步资源的释放
     */
    fun addLifecycleOwner(deviceUid: String, owner: LifecycleOwner?) {
        if (owner != null) {
            // If there is no entry for deviceUid, the owner is silently dropped.
            deviceLiveServerInfo.get(deviceUid)?.addLifecycleOwner(owner)
        }
    }
    /**
     * 初始化设备引用，若已存在旧的引用则先执行其释放回调
     */
    fun initDevice(deviceUid: String, onRelease:() -> Unit) {
        // Any previous entry's onRelease runs before it is replaced, even if owners are still
        // attached to it.
        deviceLiveServerInfo.remove(deviceUid)?.run { this.onRelease() }.also {
            deviceLiveServerInfo.put(deviceUid, LiveServiceInfo(onRelease))
        }
    }
}
