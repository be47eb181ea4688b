package com.belvirex.qiaoanzhilian.ui.activity.jartc

import com.belvirex.androidmysdk.listener.NetworkChangeListener

/**
 * The live service's network watcher for the live screen: a network that comes back (after it was
 * lost) is told to the listener on the main thread.
 */
class NetworkCallbackListener(private val listener: NetworkListener) : NetworkChangeListener {

    private var lost = false

    override fun netAvailable() {
        if (!lost) return
        lost = false
        android.os.Handler(android.os.Looper.getMainLooper()).post { listener.networkConnectionSucceeded() }
    }

    override fun netLost() {
        lost = true
    }

    override fun netChange(isConnected: Boolean) {
        if (isConnected) netAvailable() else netLost()
    }
}
