/*
 * Classifies the active network by reading its NetworkCapabilities from the connectivity service.
 */
package com.belvirex.basic.broadcast;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * The kind of network the phone is on.
 */
public final class NetWorkUtil {

    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    private NetWorkUtil() {
    }

    /** NETWORK_MOBILE (0) on mobile data, NETWORK_WIFI (1) on Wi-Fi or other, NETWORK_NONE (-1) offline. */
    public static int getNetWorkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        // A missing service, no active network or no capabilities all count as offline (-1).
        if (caps == null) {
            return NETWORK_NONE;
        }
        // Any non-cellular transport, Ethernet for example, is reported as NETWORK_WIFI (1).
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? NETWORK_MOBILE : NETWORK_WIFI;
    }
}
