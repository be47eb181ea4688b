package com.belvirex.MYDeviceLinkCore.wifi.baseCallback

import android.net.wifi.ScanResult

/**
 * Scanning the Wi-Fi networks around the phone.
 */
interface IWifiScanner {
    enum class ScanState { SCANNING, FINISHED, FAILED }

    interface WifiScanCallback {
        fun onScanSuccess(list: List<ScanResult>)

        fun onScanFailed(code: Int, message: String)

        /** Progress of the scan; Java implementations hand on to WifiScanCallbackDefaults. */
        fun onScanStateChanged(state: ScanState, message: String) =
            WifiScanCallbackDefaults.onScanStateChanged(this, state, message)
    }
}
