/*
 * Implements IWifiManagerAdapter by forwarding each call unchanged to one WifiUtil created in the
 * constructor.
 */
package com.belvirex.common.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;

import java.util.List;

/**
 * IWifiManagerAdapter over the phone's WifiManager (through WifiUtil).
 */
public class WifiManagerAdapter implements IWifiManagerAdapter {
    /**
     * This WifiUtil's handler owns the periodic scan task, so stopScanning only cancels scans
     * started through this same adapter.
     */
    private final WifiUtil wifiUtil;

    public WifiManagerAdapter(Context context) {
        // WifiUtil keeps the application context, not the one passed here.
        wifiUtil = new WifiUtil(context);
    }

    @Override
    public String getSSID() {
        return wifiUtil.getSSID();
    }

    @Override
    public String getCurrentSSID() {
        return wifiUtil.getCurrentSSID();
    }

    @Override
    public boolean isBelvirexDeviceAP() {
        return wifiUtil.isBelvirexDeviceAP();
    }

    @Override
    public List<ScanResult> scanToGetWifiList() {
        return wifiUtil.scanToGetWifiList();
    }

    @Override
    public List<ScanResult> getCachedResults() {
        return wifiUtil.getCachedResults();
    }

    @Override
    public void startPeriodicScan(boolean periodic) {
        // With false this cancels any pending periodic scan and runs a single scan.
        wifiUtil.startPeriodicScan(periodic);
    }

    @Override
    public void stopScanning() {
        wifiUtil.stopScanning();
    }

    @Override
    public void disconnectWifi(String ssid) {
        wifiUtil.disconnectWifi(ssid);
    }

    @Override
    public void connectWifiAfterQ(String ssid, String password, Context context, WifiSwitchUtil.WiFiNetworkCallback callback) {
        // This context is passed through separately and can differ from the constructor's.
        wifiUtil.connectWifiAfterQ(ssid, password, context, callback);
    }

    @Override
    public void disconnectWife() {
        wifiUtil.disconnectWife();
    }
}
