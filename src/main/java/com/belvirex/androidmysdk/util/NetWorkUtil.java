/*
 * Holds one listener and at most one default-network callback registered with ConnectivityManager.
 * The callback reads the listener field at each event, so setNetWorkListener can swap listeners
 * without registering again. checkNetworkAvailable is a separate static check of the active
 * network's capabilities, which the callback also uses when a network is lost.
 */
package com.belvirex.androidmysdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.belvirex.androidmysdk.BaseApplication;
import com.belvirex.androidmysdk.listener.NetworkChangeListener;

/** The phone's network state, and the listener told when the network comes, goes or changes. */
public class NetWorkUtil {

    private static final NetWorkUtil INSTANCE = new NetWorkUtil();

    /**
     * Read by the callback at event time; while it is null, the callback ignores events.
     */
    private NetworkChangeListener listener;
    private ConnectivityManager.NetworkCallback callback;

    public static NetWorkUtil getInstance() {
        return INSTANCE;
    }

    /** Reports the network's changes to listener from now on (null stops the reports). */
    public synchronized void setNetWorkListener(NetworkChangeListener listener) {
        this.listener = listener;
        Context context = BaseApplication.getContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a context or service, the listener is still stored but no callback is
        // registered, so it hears nothing until a later call gets through.
        if (cm == null) {
            return;
        }
        if (listener == null) {
            // Unregisters only when a callback was registered.
            if (callback != null) cm.unregisterNetworkCallback(callback);
            callback = null;
            return;
        }
        // A callback is already registered: only the listener field changed above, and the running
        // callback picks up the new one.
        if (callback != null) {
            return;
        }
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                NetworkChangeListener l = NetWorkUtil.this.listener;
                // A newly available default network always reports true, with no capability check.
                if (l != null) { l.netAvailable(); l.netChange(true); }
            }

            @Override
            public void onLost(Network network) {
                NetworkChangeListener l = NetWorkUtil.this.listener;
                // netChange gets a fresh check instead of false, so it reports true if the active
                // network still offers internet after the loss.
                if (l != null) { l.netLost(); l.netChange(checkNetworkAvailable()); }
            }
        };
        cm.registerDefaultNetworkCallback(callback);
    }

    /** True while the active network can reach the internet. */
    public static boolean checkNetworkAvailable() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // No active network, or no capabilities for it, reads as false.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
