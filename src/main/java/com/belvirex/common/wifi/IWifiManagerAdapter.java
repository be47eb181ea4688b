package com.belvirex.common.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;

import java.util.List;

/**
 * The phone's Wi-Fi as the device hotspot screens use it: the joined network, scans, joining and
 * leaving a device's hotspot.
 */
public interface IWifiManagerAdapter {
    String getSSID();

    String getCurrentSSID();

    boolean isBelvirexDeviceAP();

    List<ScanResult> scanToGetWifiList();

    List<ScanResult> getCachedResults();

    void startPeriodicScan(boolean periodic);

    void stopScanning();

    void disconnectWifi(String ssid);

    void connectWifiAfterQ(String ssid, String password, Context context, WifiSwitchUtil.WiFiNetworkCallback callback);

    void disconnectWife();
}
