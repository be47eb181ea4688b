/*
 * Joins a Wi-Fi network by SSID through a ConnectivityManager network request and binds the whole
 * process to it once the system grants it. The one shared instance keeps the live callback and
 * manager so that disconnectWife can later unbind and release them. Because connectWifiAfterQ
 * calls disconnectWife first, at most one request stays registered, and both methods lock on that
 * instance.
 */
package com.belvirex.common.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.text.TextUtils;

/**
 * Joins a Wi-Fi network the way Android 10 and later allow it: a network request for that SSID,
 * which the system asks the user to approve; the app's traffic is then bound to it. Earlier
 * versions cannot join from the app this way, and the request fails.
 */
public final class WifiUtils {

    private static final WifiUtils INSTANCE = new WifiUtils();

    /**
     * Set by connectWifiAfterQ and cleared by disconnectWife; while it is non-null, a request is
     * registered.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    private ConnectivityManager connectivityManager;

    private WifiUtils() {
    }

    public static WifiUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void connectWifiAfterQ(String ssid, String password, Context context,
                                               WifiSwitchUtil.WiFiNetworkCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || TextUtils.isEmpty(ssid)) {
            if (callback != null) {
                callback.onConnFail();
            }
            return;
        }
        // Drops any earlier request and binding first, so two callbacks never compete for the
        // process binding.
        disconnectWife();
        WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(ssid);
        // A null or empty password leaves the specifier without a passphrase, which asks for an
        // open network.
        if (!TextUtils.isEmpty(password)) {
            specifier.setWpa2Passphrase(password);
        }
        // Requests carry the INTERNET capability by default; removing it lets a Wi-Fi network
        // without internet access, such as a device's own hotspot, satisfy the request.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier.build())
                .build();
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // All new sockets of the process now go over this network, even though it may lack
                // internet, until disconnectWife binds to null.
                connectivityManager.bindProcessToNetwork(network);
                if (callback != null) {
                    callback.onConnSuccess();
                }
            }

            @Override
            public void onUnavailable() {
                if (callback != null) {
                    callback.onConnFail();
                }
            }
        };
        connectivityManager.requestNetwork(request, networkCallback);
    }

    /** Leaves the network joined by connectWifiAfterQ, if any. */
    public synchronized void disconnectWife() {
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.bindProcessToNetwork(null);
            try {
                // Unregistering also releases the request; the IllegalArgumentException thrown for
                // an unregistered callback is swallowed so the reset still completes.
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException ignored) {
            }
        }
        networkCallback = null;
    }
}
