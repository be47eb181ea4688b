package com.belvirex.common.wifi;

import android.content.Context;
import android.text.TextUtils;

/**
 * Moves the phone onto a Wi-Fi network (a device's hotspot, or back to the home network).
 */
public class WifiSwitchUtil {

    /** The outcome of a switch. */
    public interface WiFiNetworkCallback {
        void onConnSuccess();

        void onConnFail();
    }

    private final Context context;

    public WifiSwitchUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Joins the network of wifiBean; false (and onConnFail) when there is none to join. */
    public boolean findAndConnect(WifiBean wifiBean, WiFiNetworkCallback callback) {
        if (wifiBean == null || TextUtils.isEmpty(wifiBean.getSsid())) {
            if (callback != null) {
                callback.onConnFail();
            }
            return false;
        }
        WifiUtils.getInstance().connectWifiAfterQ(wifiBean.getSsid(), wifiBean.getPwd(), context, callback);
        return true;
    }
}
