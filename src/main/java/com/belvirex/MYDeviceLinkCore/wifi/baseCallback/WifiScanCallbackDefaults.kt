package com.belvirex.MYDeviceLinkCore.wifi.baseCallback

import com.belvirex.sdk.logger.LogUtils

/**
 * The default reactions of a WifiScanCallback, callable from Java: a state change is only
 * logged.
 */
object WifiScanCallbackDefaults {
    @JvmStatic
    fun onScanStateChanged(callback: IWifiScanner.WifiScanCallback, state: IWifiScanner.ScanState, message: String?) {
        LogUtils.d("MYDeviceLinkCore-Wifi", "scan state $state ${message ?: ""}")
    }
}
