package com.belvirex.mqttlibrary

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.belvirex.androidmysdk.BaseApplication
import com.belvirex.sdk.logger.LogUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Watches the network once started; when it comes back after a connect was put off for lack of
 * network, runs the reconnect action once.
 */
object MqttNetworkReconnectMonitor {
    private const val TAG = "MYSDK-MQTT-NetworkMonitor"
    private val started = AtomicBoolean(false)
    private val pendingReconnect = AtomicBoolean(false)
    @Volatile
    private var onNetworkRestored: (() -> Unit)? = null

    fun ensureStarted(onRestored: () -> Unit) {
        onNetworkRestored = onRestored
        if (!started.compareAndSet(false, true)) return
        val cm = BaseApplication.getContext()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (cm == null) {
            started.set(false)
            return
        }
        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                onNetworkAvailable()
            }
        })
    }

    fun markPendingReconnect() {
        pendingReconnect.set(true)
    }

    /** The network is back: a put-off reconnect runs now, and only once. */
    fun onNetworkAvailable() {
        if (pendingReconnect.compareAndSet(true, false)) {
            LogUtils.i(TAG, "网络恢复，执行MQTT重连")
            onNetworkRestored?.invoke()
        }
    }
}
