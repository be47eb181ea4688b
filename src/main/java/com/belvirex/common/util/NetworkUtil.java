package com.belvirex.common.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

/**
 * The phone's network state: whether it is connected, over Wi-Fi, and whether the connection
 * really reaches the internet.
 */
public final class NetworkUtil {

    private static Application sApp;

    /** The one outstanding Wi-Fi request made by forceRequestByWifi, replaced on each call. */
    private static ConnectivityManager.NetworkCallback sWifiCallback;

    private NetworkUtil() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    private static ConnectivityManager cm(Context context) {
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Whether the phone has a connected network (any transport). */
    public static boolean isAvailable() {
        return sApp != null && isNetworkAvailable(sApp);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = cm(context);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the active network is Wi-Fi. */
    public static boolean isWifiNetwork(Context context) {
        ConnectivityManager cm = cm(context);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Whether a Wi-Fi network is connected, active or not. */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = cm(context);
        if (cm == null) {
            return false;
        }
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the active network reaches the internet, as the system validated it (a device's own
     * hotspot connects but carries no traffic).
     */
    public static boolean isNetworkHasTraffic() {
        if (sApp == null) {
            return false;
        }
        ConnectivityManager cm = cm(sApp);
        Network network = cm == null ? null : cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * Binds the app's traffic to the Wi-Fi network even when it has no internet (a device's
     * hotspot), so requests to the device go over Wi-Fi and not mobile data.
     */
    public static void forceRequestByWifi(Context context, NetworkCallback callback) {
        final ConnectivityManager cm = cm(context);
        if (cm == null) {
            return;
        }
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
        final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                cm.bindProcessToNetwork(network);
                if (callback != null) {
                    callback.onAvailable();
                }
            }
        };
        synchronized (NetworkUtil.class) {
            if (sWifiCallback != null) {
                cm.unregisterNetworkCallback(sWifiCallback);
            }
            sWifiCallback = networkCallback;
            cm.requestNetwork(request, networkCallback);
        }
    }

    public interface NetworkCallback {
        void onAvailable();
    }
}
