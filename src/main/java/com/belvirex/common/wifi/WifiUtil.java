package com.belvirex.common.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.belvirex.common.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's Wi-Fi and mobile-data state; an instance (made with a context) also scans, names the
 * joined network and leaves it, for the add-device screens.
 */
public final class WifiUtil {
    /** Interval of the periodic scan of startPeriodicScan. */
    private static final long SCAN_PERIOD_MS = 10_000;

    private final Context context;
    private final WifiManager wifiManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            startScan();
            handler.postDelayed(this, SCAN_PERIOD_MS);
        }
    };

    public WifiUtil(Context context) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    /** The SSID of the joined Wi-Fi, without quotes; "" when none. */
    public String getSSID() {
        return getConnectedWifiSSID(context);
    }

    /** Same as getSSID. */
    public String getCurrentSSID() {
        return getSSID();
    }

    public boolean isWifiOpened() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /** Whether the phone is on a device's own hotspot. */
    public boolean isBelvirexDeviceAP() {
        return CommonUtil.isBelvirexAp(getSSID());
    }

    /** The BSSID (router MAC) of the joined Wi-Fi, or "" when none. */
    public String getWifiMacAddress() {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String bssid = info == null ? null : info.getBSSID();
        return bssid == null ? "" : bssid;
    }

    public boolean is5GWifi(ScanResult result) {
        return result != null && result.frequency > 4900 && result.frequency < 5900;
    }

    public boolean is2_4G(ScanResult result) {
        return result != null && result.frequency > 2400 && result.frequency < 2500;
    }

    /** Starts a scan and hands back the results known so far. */
    public List<ScanResult> scanToGetWifiList() {
        startScan();
        return getCachedResults();
    }

    /** The results of the last scan (empty when Wi-Fi is off or the permission is missing). */
    public List<ScanResult> getCachedResults() {
        try {
            List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
            return results == null ? new ArrayList<>() : results;
        } catch (SecurityException e) {
            return new ArrayList<>();
        }
    }

    /** Scans now and then every SCAN_PERIOD_MS while periodic is true, until stopScanning. */
    public void startPeriodicScan(boolean periodic) {
        handler.removeCallbacks(scanTask);
        if (periodic) {
            scanTask.run();
        } else {
            startScan();
        }
    }

    public void stopScanning() {
        handler.removeCallbacks(scanTask);
    }

    /** Leaves the Wi-Fi named ssid when the phone is on it. */
    @SuppressWarnings("deprecation")
    public void disconnectWifi(String ssid) {
        if (wifiManager != null && ssid != null && ssid.replace("\"", "").equals(getSSID())) {
            wifiManager.disconnect();
        }
    }

    /** Joins ssid on Android 10 and up (through WifiUtils), reporting to callback. */
    public void connectWifiAfterQ(String ssid, String password, Context context, WifiSwitchUtil.WiFiNetworkCallback callback) {
        WifiUtils.getInstance().connectWifiAfterQ(ssid, password, context, callback);
    }

    /** Leaves the network joined by connectWifiAfterQ. */
    public void disconnectWife() {
        WifiUtils.getInstance().disconnectWife();
    }

    @SuppressWarnings("deprecation")
    private void startScan() {
        if (wifiManager != null) {
            try {
                wifiManager.startScan();
            } catch (SecurityException ignored) {
            }
        }
    }

    /** The SSID of the Wi-Fi the phone is on, without quotes; "" when none or unknown. */
    public static String getConnectedWifiSSID(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }

    /** Whether the phone is on mobile data (a cellular network is connected). */
    public static boolean getMobileDataState(Context context, Object[] unused) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true;
            }
        }
        return false;
    }
}
