/*
 * Tracks the lifecycle owners that use one device and runs onRelease when the last of them is
 * destroyed. Every owner shares a single observer. Its onDestroy removes that owner and, once the
 * list is empty, fires the callback.
 */
package com.belvirex.androidmysdk.live.help

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belvirex.sdk.logger.LogUtils
import java.io.Serializable

class LiveServiceInfo(val onRelease:() -> Unit) : Serializable {

    private val TAG = "MYSDK-LiveServiceInfo"
    private val lifecycleOwners by lazy {
        mutableListOf<LifecycleOwner>()
    }
    private val livecycleObserver by lazy {
        object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                release(owner)
            }
        }
    }

    private fun release(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(livecycleObserver)
        LogUtils.i(TAG, "release lifecycleOwner : ${owner::class.simpleName}")
        // With two owners, the first destroy leaves one owner and nothing fires. The second
        // destroy empties the list and runs onRelease.
        lifecycleOwners.remove(owner)
        if (lifecycleOwners.isEmpty()) {
            LogUtils.i(TAG, "release live service")
            onRelease()
        }
    }

    internal fun addLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        // An owner already in the list is skipped, so it is observed once and counted once.
        if (lifecycleOwners.contains(lifecycleOwner)) {
            return
        }
        lifecycleOwner.lifecycle.addObserver(livecycleObserver)
        lifecycleOwners.add(lifecycleOwner)

    }
}
