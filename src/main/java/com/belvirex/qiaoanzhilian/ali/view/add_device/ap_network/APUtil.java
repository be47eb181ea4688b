package com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network;

import android.os.Build;

/**
 * How the phone joins a camera's hotspot in the AP pairing pages.
 */
public class APUtil {

    /**
     * True where the app (built for target SDK 30 and above) runs on Android 10 or later: there it
     * can no longer switch Wi-Fi itself, the hotspot is joined through the system's network
     * request, and the pages drop that connection when they are done with it.
     */
    public static boolean targetSdkVersion30() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Whether the user has to join the hotspot by hand in the system's Wi-Fi settings: when the
     * automatic connection to it failed.
     */
    public static boolean manualConnectNetwork(boolean connectFailed) {
        return connectFailed;
    }
}
