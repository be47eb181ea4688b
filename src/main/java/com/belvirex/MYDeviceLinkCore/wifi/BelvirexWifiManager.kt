package com.belvirex.MYDeviceLinkCore.wifi

import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import com.belvirex.MYDeviceLinkCore.wifi.baseCallback.IWifiScanner

/**
 * Scans the Wi-Fi networks around the phone with the system Wi-Fi service and keeps the last
 * result. A scan the system refuses (or when scanning is off) reports the cached list.
 */
class BelvirexWifiManager private constructor() {

    companion object {
        private val INSTANCE by lazy { BelvirexWifiManager() }

        @JvmStatic
        fun getInstance(): BelvirexWifiManager = INSTANCE
    }

    private var app: Application? = null
    private var wifiManager: WifiManager? = null
    private var cache: List<ScanResult> = emptyList()

    fun isInitialized(): Boolean = app != null

    fun initialize(application: Application) {
        app = application
        wifiManager = application.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    }

    fun getCacheWifiList(): List<ScanResult> = cache

    /** The bands of a scanned network, by its frequency (MHz), as WifiUtil tells them. */
    fun is5GWifi(result: ScanResult?): Boolean = result != null && result.frequency in 4901..5899

    fun is2_4G(result: ScanResult?): Boolean = result != null && result.frequency in 2401..2499

    /**
     * Scans (forceScan) or, with a non-empty cache, answers from the cache.
     */
    @SuppressLint("MissingPermission")
    fun scanWifiList(forceScan: Boolean, callback: IWifiScanner.WifiScanCallback) {
        val context = app
        val manager = wifiManager
        if (context == null || manager == null) {
            callback.onScanFailed(-1, "not initialized")
            return
        }
        if (!forceScan && cache.isNotEmpty()) {
            callback.onScanSuccess(cache)
            return
        }
        callback.onScanStateChanged(IWifiScanner.ScanState.SCANNING, "")
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                context.unregisterReceiver(this)
                cache = try { manager.scanResults ?: emptyList() } catch (e: SecurityException) { emptyList() }
                callback.onScanStateChanged(IWifiScanner.ScanState.FINISHED, "")
                callback.onScanSuccess(cache)
            }
        }
        context.registerReceiver(receiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        @Suppress("DEPRECATION")
        val started = try { manager.startScan() } catch (e: SecurityException) { false }
        if (!started) {
            context.unregisterReceiver(receiver)
            cache = try { manager.scanResults ?: emptyList() } catch (e: SecurityException) { emptyList() }
            callback.onScanStateChanged(IWifiScanner.ScanState.FAILED, "scan refused")
            callback.onScanSuccess(cache)
        }
    }
}
