package com.belvirex.common.wifi;

/**
 * Which Wi-Fi scanner the add-device screens use: the device-link core's BelvirexWifiManager (true)
 * or the plain WifiUtil scan (false).
 */
public final class WifiManagerConfig {
    public static final boolean USE_BELVIREX_WIFI_MANAGER = true;

    private WifiManagerConfig() {
    }
}
